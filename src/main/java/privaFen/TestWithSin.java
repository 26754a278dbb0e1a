/*
 * Gives NeuralNetwork1Hidden and NeuralNet the same 60 random starting weights, then feeds both
 * 1000 random angles, printing their outputs side by side before each sample's backpropagation.
 * Since printing comes before the update, each line shows what the networks predicted for an angle
 * they had not yet trained on. The private example methods train NeuralNetwork1Hidden on small
 * fixed three-input, two-output data sets.
 */
package privaFen;

import java.util.Arrays;
import java.util.Random;

import neuralNet2.NeuralNet;
import neuralNet2.Neuron;

public class TestWithSin 
{

	//main examples in other classes, this is just for tests
	public static void main(String[] args) throws Exception
	{
		double[] randArr = new double[60];
		for(int i = 0 ; i < randArr.length;i++)
		{
			randArr[i] = Math.random();
		}
		final double[] dataset = new double[10000];
		for(int i = 0 ;i < dataset.length;i++)
		{
			dataset[i] = 0.018*i;
		}
		NeuralNetwork1Hidden nn = new NeuralNetwork1Hidden(1,1,30);
		NeuralNet nn2 = new NeuralNet(1,30,1, 0.0,0.0);
		// Weights are indexed [layer][from][to]; weights[0][0][i] links the single input to hidden
		// neuron i, and weights[1][i][0] links hidden neuron i to the output.
		for(int i = 0 ;i < 30;i++)
		{
			nn.weights[0][0][i] = randArr[i];
			nn.weights[1][i][0] = randArr[i+30];
			nn2.net[0][0].weights.set(i, new Neuron.Weight(randArr[i],nn2.net[1][i]));
			nn2.net[1][i].weights.set(0,new Neuron.Weight(randArr[i+30],nn2.net[2][0]));
		}
		// Each sample needs inputs and targets set before the forward pass, and the forward pass
		// must come before backpropagation, which uses its activations.
		for(int i = 0 ; i < 1000;i++)
		{
			double randAngle = Math.random()*180;
			nn.setInputs(new double[] {randAngle/180});
			nn2.setInputs(new double[] {randAngle/180});
			nn.setTargets(new double[] {Math.sin(Math.toRadians(randAngle))});
			nn2.setTargets(new double[] {Math.sin(Math.toRadians(randAngle))});
            nn.forwardPropagation();
			nn2.forward();
			System.out.println(Arrays.toString(nn.getOutputs())+","+Arrays.toString(nn2.getOutputs()));
			nn.backpropagation();
			nn2.backpropagation();
		}
	}
	
	private static void shuffle(double[] arr)//shuffles an array
    {
        Random r = new Random();
        for(int i = 0 ;i < arr.length;i++)
        {
            int idx1 = r.nextInt(arr.length);
            int idx2 = r.nextInt(arr.length);
            double temp = arr[idx1];
            arr[idx1] = arr[idx2];
            arr[idx2] = temp;
        }
    }
	//main examples in other classes, this is just for tests
	private static void example1BasicWorks()
	{
		// A single three-input sample is trained for 1000 rounds; neurons[2][k][1] holds output
		// k's value.
		NeuralNetwork1Hidden nn = new NeuralNetwork1Hidden(3,2,30);
		//example 1
		double[][] inputs = {
				{0.2,0.7,0.4}
		};
		double[][] targets = {
				{0.3,0.6}
		};
		System.out.println("training");
		nn.train(inputs, targets, 1000);
		System.out.println("end");
		System.out.println(""+nn.neurons[2][0][1]+","+nn.neurons[2][1][1]);
	}
	//main examples in other classes, this is just for tests
	private static void example2BasicWorks()
	{
		NeuralNetwork1Hidden nn = new NeuralNetwork1Hidden(3,2,50);
		//example 2
	    double[][] inputs = {
				{0.2,0.7,0.4},
				{0.5,0.7,0.4}
		};
		double[][] targets = {
				{0.3,0.6},
				{0.35,0.6}
		};
		System.out.println("training");
		// After training on two samples whose first inputs are 0.2 and 0.5, the first check
		// repeats a training input, while the second uses 0.3, which lies between them.
		nn.trainShuffle(inputs, targets, 10000);
		System.out.println("end");
		//check
		nn.setInputs(new double[] {0.2,0.7,0.4});
		nn.forwardPropagation();
		System.out.println(""+nn.neurons[2][0][1]+","+nn.neurons[2][1][1]);
		nn.setInputs(new double[] {0.3,0.7,0.4});
		nn.forwardPropagation();
		System.out.println(""+nn.neurons[2][0][1]+","+nn.neurons[2][1][1]);
	}
}
