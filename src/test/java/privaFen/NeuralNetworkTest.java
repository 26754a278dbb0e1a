package privaFen;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import testutil.Console;

class NeuralNetworkTest {

	/**
	 * One step by hand on a 1-n-1 network: {output before, output after, new first weight}.
	 */
	private static double[] handStep(double[] w0, double[] w1, double x, double target, double rate) {
		double[] h = new double[w0.length];
		double net = 0;
		for(int j = 0 ;j < h.length;j++)
		{
			h[j] = sig(w0[j]*x);
			net += h[j]*w1[j];
		}
		double out = sig(net);
		double deltaOut = -(target-out)*out*(1-out);
		double[] newW0 = new double[h.length];
		double after = 0;
		for(int j = 0 ;j < h.length;j++)
		{
			newW0[j] = w0[j]-rate*deltaOut*w1[j]*h[j]*(1-h[j])*x;
			after += sig(newW0[j]*x)*(w1[j]-rate*deltaOut*h[j]);
		}
		return new double[] {out,sig(after),newW0[0]};
	}

	private static double sig(double x) {
		return 1/(1+Math.exp(-x));
	}

	@Test
	void testAndTestForPythonPrintTheHandCalculation() throws Exception {
		double[] step = handStep(new double[] {0.3,0.4}, new double[] {0.5,0.6}, 0.1, 0.7, 0.5);
		String[] lines = Console.run("", () -> privaFen.Test.main(null)).split("\\R");
		assertEquals(Arrays.toString(new double[] {step[0]}), lines[0]);
		assertEquals(step[1], Double.parseDouble(lines[1].replaceAll("[\\[\\]]", "")), 1e-12);

		step = handStep(new double[] {0.2}, new double[] {0.3}, 0.4, 0.8, NeuralNetwork.DEFAULT_LEARNING_RATE);
		lines = Console.run("", () -> TestForPython.main(null)).split("\\R");
		assertEquals(Arrays.toString(new double[] {step[0]}), lines[0]);
		assertEquals(step[2], Double.parseDouble(lines[1]), 1e-12);
	}

	@Test
	void testsPrintOnlyPassingChecks() throws Exception {
		String printed = Console.run("", () -> Tests.main(null));
		assertEquals(3, printed.split("test - true").length-1);
		assertTrue(!printed.contains("false"));
	}

	@Test
	void sinAnswersWithTheWeightsItSavedAndLoaded() throws Exception {
		String path = "C:\\Users\\user\\Desktop\\testdownloadsgf\\nn.txt";
		String[] lines = Console.run("90\n", () -> Sin.main(null)).split("\\R");
		NeuralNetwork loaded = new NeuralNetwork(new int[] {1,20,5,1});
		loaded.loadFrom(path);
		loaded.setInputs(new double[] {0.5});
		loaded.forwardPropagation();
		assertEquals("finished", lines[0]);
		assertEquals(Arrays.toString(loaded.getOutputs()), lines[1]);
		new File(path).delete();
	}

	@Test
	void loadFromAMissingFileKeepsTheWeights() {
		NeuralNetwork nn = new NeuralNetwork(new int[] {2,3,1});
		double[][][] before = NeuralNetwork.copy3DArr(nn.weights);
		nn.loadFrom("no such file.txt");
		assertArrayEquals(before, nn.weights);
	}

	@Test
	void trainingLowersTheError() {
		NeuralNetwork nn = new NeuralNetwork(new int[] {2,4,1});
		double[][] inputs = {{0.1,0.9},{0.9,0.1},{0.5,0.5}};
		double[][] targets = {{0.9},{0.1},{0.5}};
		double before = error(nn, inputs, targets);
		nn.trainShuffle(inputs, targets, 200);
		assertTrue(error(nn, inputs, targets) < before/2);
	}

	private static double error(NeuralNetwork nn, double[][] inputs, double[][] targets) {
		double sum = 0;
		for(int i = 0 ;i < inputs.length;i++)
		{
			nn.setInputs(inputs[i]);
			nn.forwardPropagation();
			sum += Math.pow(targets[i][0]-nn.getOutputs()[0], 2);
		}
		return sum;
	}

	@Test
	void alphaBetaNeverLoses() {
		TicTacToeNN.board = new int[3][3];
		for(int game = 0 ;game < 100;game++)
		{
			TicTacToeNN.board = new int[3][3];
			while(TicTacToeNN.getWin() == 0)
			{
				int[] free = randomFreeCell();
				TicTacToeNN.board[free[0]][free[1]] = 1;
				if(TicTacToeNN.getWin() != 0)
				{
					break;
				}
				int[] move = TicTacToeNN.getMoveAlphaBetta(2);
				assertEquals(0, TicTacToeNN.board[move[0]][move[1]]);
				TicTacToeNN.board[move[0]][move[1]] = 2;
			}
			assertNotEquals(1, TicTacToeNN.getWin());
		}
	}

	private static int[] randomFreeCell() {
		while(true)
		{
			int r = (int)(Math.random()*3);
			int c = (int)(Math.random()*3);
			if(TicTacToeNN.board[r][c] == 0)
			{
				return new int[] {r,c};
			}
		}
	}

	@Test
	void ticTacToeNetworkAnswersOnAnEmptyCell() throws Exception {
		String printed = Console.run("0 0\n", () -> TicTacToeNN.main(null));
		String[] lines = printed.substring(0, printed.lastIndexOf("Enter row, col")).split("\\R");
		String board = String.join("\n", Arrays.copyOfRange(lines, lines.length-4, lines.length-1));
		assertTrue(board.startsWith("X"));
		assertEquals(1, board.chars().filter(ch -> ch == 'X').count());
		assertEquals(1, board.chars().filter(ch -> ch == 'Y').count());
	}
}
