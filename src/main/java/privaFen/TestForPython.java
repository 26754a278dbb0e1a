package privaFen;

import java.util.Arrays;

public class TestForPython {

	// runs a single forward and backward step on a 1-1-1 network with fixed weights
	public static void main(String[] args)
	{
		// The weights and input of the 1-1-1 network are fixed. The printed output and the updated
		// first weight are then reproducible and can be compared with another implementation.
		NeuralNetwork nn = new NeuralNetwork(new int[] {1,1,1});
		nn.weights[0][0][0] = 0.2;
		nn.weights[1][0][0] = 0.3;
		nn.setInputs(new double[] {0.4});
		nn.forwardPropagation();
		System.out.println(Arrays.toString(nn.getOutputs()));
		nn.setTargets(new double[] {0.8});
		nn.backpropagation();
		System.out.println(nn.weights[0][0][0]);
	}
}
