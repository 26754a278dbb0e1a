/*
 * Sets fixed weights on a 1-2-1 network and prints its output for input 0.1 before and after one
 * backpropagation step toward 0.7, so both values can be checked by hand.
 */
package privaFen;

import java.util.Arrays;

public class Test {

	/**
	 * test example, tests if calculation of forward/backprop 
	 */
	public static void main(String[] args)
	{
		NeuralNetwork nn = new NeuralNetwork(new int[] {1,2,1},0.5);
		nn.weights[0][0][0]=0.3;
		nn.weights[0][0][1]=0.4;
		nn.weights[1][0][0]=0.5;
		nn.weights[1][1][0]=0.6;
		nn.setInputs(new double[] {0.1});
		nn.forwardPropagation();
		System.out.println(Arrays.toString(nn.getOutputs()));
		nn.setTargets(new double[] {0.7});
		nn.backpropagation();
		nn.forwardPropagation();
		System.out.println(Arrays.toString(nn.getOutputs()));
	}

}
