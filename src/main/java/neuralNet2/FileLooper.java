/*
 * Prints the pixel array that LoadImage.grayScaleImageToArray returns for one digit image.
 */
package neuralNet2;

import java.io.File;
import java.util.Arrays;

public class FileLooper {

	public static void main(String[] args) {
		File file = new File("C:/Users/jdoe/Desktop/mnist/tmp");
		// listFiles returns null if the folder is missing, and the loop then throws
		// NullPointerException.
		for(File i : file.listFiles()) {
			   
		}
		System.out.println(Arrays.toString(LoadImage.grayScaleImageToArray("C:/Users/jdoe/Desktop/mnist/tmp/0_01.png")));
	}

}
