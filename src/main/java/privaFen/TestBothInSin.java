/*
 * Trains NeuralNetwork1Hidden and neuralNet2's NeuralNet side by side on sine, both starting from
 * the same random weights, and prints both average absolute errors after each pass over the data.
 * Training stops once NeuralNet's error is at most 0.027. After that, typed angles are answered by
 * NeuralNet alone until "stop" is entered.
 */
package privaFen;

import java.util.Arrays;
import java.util.Random;
import java.util.Scanner;

import neuralNet2.NeuralNet;
import neuralNet2.Neuron;

public class TestBothInSin {

	// trains both implementations on sin and compares their average errors
	public static void main(String[] args) throws Exception
	{
		NeuralNet nn2 = new NeuralNet(1,30,1, 0.0,0.0);
		NeuralNetwork1Hidden nn = new NeuralNetwork1Hidden(1,1,30);
		double[] randArr = new double[60];
		for(int i = 0 ; i < randArr.length;i++)
		{
			randArr[i] = Math.random();
		}
		// The first 30 random values become the input-to-hidden weights and the next 30 the
		// hidden-to-output weights, so both 30-neuron hidden layers start identically and their
		// error curves can be compared.
		for(int i = 0 ;i < 30;i++)
		{
			nn.weights[0][0][i] = randArr[i];
			nn.weights[1][i][0] = randArr[i+30];
			nn2.net[0][0].weights.set(i, new Neuron.Weight(randArr[i],nn2.net[1][i]));
			nn2.net[1][i].weights.set(0,new Neuron.Weight(randArr[i+30],nn2.net[2][0]));
		}
		final double[] dataset = new double[10000];
		for(int i = 0 ;i < dataset.length;i++)
		{
			// Angles run evenly from 0 to 179.982 degrees in steps of 0.018, e.g. index 5000 is 90
			// degrees.
			dataset[i] = 0.018*i;
		}
		
		double avgErrorNN2 = 0;
		double avgErrorNN = 0;
		do
		{
			avgErrorNN = 0;
			avgErrorNN2 = 0;
			shuffle(dataset);
			for(int j = 0;j < dataset.length;j++)
			{
				nn2.setInputs(new double[] {dataset[j]/180});
				nn2.setTargets(new double[] {Math.sin(Math.toRadians(dataset[j]))});
				nn.setInputs(new double[] {dataset[j]/180});
				nn.setTargets(new double[] {Math.sin(Math.toRadians(dataset[j]))});
				
				// Each sample gets two forward/backprop rounds in NeuralNetwork1Hidden, while
				// NeuralNet gets one forward followed by train(2).
				nn.forwardPropagation();
				nn2.forward();
				nn2.train(2);
				nn.forwardPropagation();
				nn.backpropagation();
				nn.forwardPropagation();
				nn.backpropagation();
				// Errors are measured on the outputs left from the last step, so they reflect the
				// sample's own most recent updates rather than a fresh evaluation.
				avgErrorNN2 +=  Math.abs(nn2.getOutputs()[0]-Math.sin(Math.toRadians(dataset[j])));
				avgErrorNN += Math.abs(nn.neurons[2][0][1]-Math.sin(Math.toRadians(dataset[j])));
			}
			avgErrorNN/=dataset.length;
			avgErrorNN2/=dataset.length;
			System.out.println(""+avgErrorNN+","+avgErrorNN2);
		}while(avgErrorNN2 > 0.027);
		System.out.println("finished");
		String str = "";
		Scanner s = new Scanner(System.in);
		while(true)
		{
            str = s.next();
            if(str.equals("stop"))
            {
            	break;
            }
            // A token that is not a number makes Double.valueOf throw; the stack trace is printed
            // and the loop keeps reading.
            try
            {
	            nn2.setInputs(new double[] {Double.valueOf(str)/180.0});
				nn2.forward();
				System.out.println(Arrays.toString(nn2.getOutputs()));
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            }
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
}
