/*
 * Trains a 784-20-1 network, with bias neurons in the input and hidden layers, on 27 numbered
 * images. Each image has a target of 1 or 0. Training runs 1000 cycles through TrainNet. A console
 * loop then reads an image number and prints the single output, until "stop" is typed.
 */
package neuralNet2;

import java.util.Arrays;
import java.util.Scanner;

public class Main {

	public static void main(String[] args) throws Exception {
		// The nonzero bias weights 0.6 and 0.3 each add one bias neuron. setInputs still expects
		// 784 values, because the bias neuron is not counted as an input.
		NeuralNet net = new NeuralNet(784,20,1,0.6,0.3);
		
		int PIC_NUM = 27;
		double[][] bitMaps = new double[PIC_NUM][784];
		String folderUrl = "C://Users//jdoe//Desktop//Programming//projects//neuralnet numbers//";
		// Files are numbered from 1 but rows from 0, so targets[k] belongs to image k+1.
		for(int i=1;i<=PIC_NUM;i++) 
			bitMaps[i-1] = LoadImage.imageToArray(folderUrl + i + ".png");
		double[][] targets = new double[PIC_NUM][1];
		targets[0] = new double[] {1};
		targets[1] = new double[] {1};
		targets[2] = new double[] {1};
		targets[3] = new double[] {1};
		targets[4] = new double[] {1};
		targets[5] = new double[] {0};
		targets[6] = new double[] {0};
		targets[7] = new double[] {0};
		targets[8] = new double[] {1};
		targets[9] = new double[] {1};
		targets[10] = new double[] {0};
		targets[11] = new double[] {0};
		targets[12] = new double[] {0};
		targets[13] = new double[] {0};
		targets[14] = new double[] {1};
		targets[15] = new double[] {0};
		targets[16] = new double[] {0};
		targets[17] = new double[] {1};
		targets[18] = new double[] {1};
		targets[19] = new double[] {1};
		targets[20] = new double[] {1};
		targets[21] = new double[] {0};
		targets[22] = new double[] {0};
		targets[23] = new double[] {0};
		targets[24] = new double[] {1};
		targets[25] = new double[] {0};
		targets[26] = new double[] {0};
		
		TrainNet.train(net, bitMaps, targets, 1000);
		System.out.println("training finished");
		String str = "";
		Scanner s = new Scanner(System.in);
		while(true) {
			str = s.next();
			if(str.equals("stop")) return;
			try{
				// Input that is not a number throws NumberFormatException, which is printed before
				// the loop goes on.
				int index = Integer.parseInt(str);
				net.setInputs(LoadImage.imageToArray(folderUrl + index + ".png"));
				net.forward();
				System.out.println(Arrays.toString(net.getOutputs()));
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
