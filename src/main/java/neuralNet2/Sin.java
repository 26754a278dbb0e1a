/*
 * Trains a 1-30-1 network with no biases to approximate sine for angles in degrees, divided by 180
 * to form the input. Epochs of shuffled samples repeat as long as the mean absolute error is above
 * 0.037. After that, typed angles are answered with the network output.
 */
package neuralNet2;

import java.util.Arrays;
import java.util.Random;
import java.util.Scanner;

public class Sin {

	public static void main(String[] args) throws Exception {
		NeuralNet net = new NeuralNet(1,30,1,0,0);
		double[] dataset = new double[10000];
		for(int i=0;i<dataset.length;i++)
			dataset[i]=i*0.018;
		double avgError=0;
		do {
			avgError=0;
			shuffle(dataset);
			for(int j=0;j<dataset.length;j++) {
				net.setInputs(new double[] {dataset[j]/180});
				net.setTargets(new double[] {Math.sin(Math.toRadians(dataset[j]))});
				// Each sample gets exactly one forward pass and one backpropagation step.
				net.forward();
				net.backpropagation();
				avgError+=Math.abs(net.getOutputs()[0] - Math.sin(Math.toRadians(dataset[j])));
			}
			avgError/=dataset.length;
			System.out.println(avgError);
		}while(avgError>0.037);
		System.out.println("finished");
		String str = "";
		Scanner s = new Scanner(System.in);
		while(true) {
			str = s.next();
			if(str.equals("stop")) return;
			try{
				net.setInputs(new double[] {Double.valueOf(str)/180});
				net.forward();
				System.out.println(Arrays.toString(net.getOutputs()));
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void shuffle(double[] arr) {
		Random r = new Random();
		for(int i=0;i<arr.length;i++) {
			int i1 = r.nextInt(arr.length);
			int i2 = r.nextInt(arr.length);
			double temp = arr[i1];
			arr[i1] = arr[i2];
			arr[i2] = temp;
		}
		
	}

}
