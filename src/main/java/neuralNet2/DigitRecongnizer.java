/*
 * Trains a 784-10-10 network with no bias neurons on ten grayscale digit images, one per digit,
 * and then answers console queries. Each of the 100000 passes shuffles the images, and each image
 * gets two training steps. The first character of an image's label picks which output is set to 1.
 * After training, each name typed in is loaded as an image and the ten outputs are printed. Typing
 * "stop" ends the program.
 */
package neuralNet2;

import java.util.Arrays;
import java.util.Random;
import java.util.Scanner;

public class DigitRecongnizer {

	public static void main(String[] args) throws Exception {
		// Both bias weights are zero, so neither layer gets a bias neuron.
		NeuralNet net = new NeuralNet(784,10,10,0,0);
		ImageLabel[] images = new ImageLabel[10];
		for(int i=0;i<images.length;i++)
			images[i] = new ImageLabel(i+"_01",LoadImage.grayScaleImageToArray("C:/Users/jdoe/Desktop/mnist/digits/"+i+"_01"+".png"));
		for(int i=0;i<100000;i++) {
			shuffle(images);
			for(int j=0;j<images.length;j++) {
				net.setInputs(images[j].bits);
				net.setTargets(images[j].getTargetsArr());
				net.train(2);
			}
			// i/1000.0 is the share of the 100000 passes done, so pass 50048 prints 50.048%.
			if(i%(128)==0) 
				System.out.println(i/1000.0+"%");
		}
		String str = "";
		Scanner s = new Scanner(System.in);
		while(true) {
			str = s.next();
			if(str.equals("stop")) return;
			try{
				// The name is typed without ".png", for example "3_01".
				net.setInputs(LoadImage.grayScaleImageToArray("C:/Users/jdoe/Desktop/mnist/digits/"+str+".png"));
				net.forward();
				System.out.println(Arrays.toString(net.getOutputs()));
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		
	}
	
	/**
	 * Does arr.length random in-place swaps, using a new Random on each call.
	 */
	private static void shuffle(ImageLabel[] arr) {
		Random r = new Random();
		for(int i=0;i<arr.length;i++) {
			int i1 = r.nextInt(arr.length);
			int i2 = r.nextInt(arr.length);
			ImageLabel temp = arr[i1];
			arr[i1] = arr[i2];
			arr[i2] = temp;
		}
	}
	

	
	
	public static class ImageLabel{
		String label;
		double[] bits;
		public ImageLabel(String label, double[] bits) {
			this.label = label;
			this.bits = bits;
		}
		public double[] getTargetsArr() {
			// Only the first character is read, so label "7_01" gives arr[7]=1 and zeros
			// elsewhere.
			double dig = Double.valueOf(label.charAt(0)+"");
			double[] arr = new double[10];
			for(int i=0;i<arr.length;i++) {
				arr[i] = i==dig ? 1:0;
			}
			return arr;
		}
		
	}
	
}
