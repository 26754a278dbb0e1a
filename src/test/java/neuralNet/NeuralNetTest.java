package neuralNet;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import testutil.Console;

class NeuralNetTest {

	@Test
	void mainTrainsTheHandBuiltNet() throws Exception {
		assertTrue(Double.parseDouble(Console.run("", () -> Main.main(null)).trim()) < 0.001);
	}

	@Test
	void netFromLayerSizesLearns() throws Exception {
		NeuralNet net = new NeuralNet(new int[] {2, 3, 2});
		net.setInputs(new double[] {0.3, 0.8});
		net.setTargets(new double[] {0.9, 0.2});
		net.train(1);
		double before = net.totalError();
		net.train(200);
		assertTrue(net.totalError() < before/2);
	}
}
