/*
 * Trains a network with layer sizes 1, 20, 5 and 1 to approximate sine over 0–180 degrees, saves
 * it to a file and loads it back, then prints a prediction for every angle typed on standard
 * input, without end.
 */
package privaFen;

import java.util.Arrays;
import java.util.Random;
import java.util.Scanner;

public class Sin {

	public static void main(String[] args)
	{
		NeuralNetwork nn = new NeuralNetwork(new int[] {1,20,5,1});
		//example 1
		final int INPUT_SIZE = 1000;
		final int EPOCHS = 100;
		double[][] inputs = new double[INPUT_SIZE][1];
		double[][] targets = new double[INPUT_SIZE][1];
		for(int i = 0 ; i < INPUT_SIZE;i++)
		{
			// Angles are drawn from [0,180) degrees and divided by 180, so inputs lie in [0,1).
			double randAngle = Math.random()*180;
			inputs[i] = new double[] {randAngle/180};
			targets[i] = new double[] {Math.sin(Math.toRadians(randAngle))};
		}
		nn.trainShuffle(inputs,targets,EPOCHS);
		nn.saveTo("C:\\Users\\user\\Desktop\\testdownloadsgf\\nn.txt");
		nn.loadFrom("C:\\Users\\user\\Desktop\\testdownloadsgf\\nn.txt");
		System.out.println("finished");
		Scanner s = new Scanner(System.in);
		while(true)
		{
			double angle = s.nextDouble();
			// A typed angle must get the same 1/180 scaling as training; e.g. 90 becomes 0.5,
			// whose target was sin 90° = 1.
			nn.setInputs(new double[] {angle/180});
			nn.forwardPropagation();
			System.out.println(Arrays.toString(nn.getOutputs()));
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
