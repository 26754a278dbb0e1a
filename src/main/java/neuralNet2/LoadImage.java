package neuralNet2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Turns a picture into one value per pixel, row by row, so a 28x28 picture gives 784 inputs.
 * An unreadable file is printed and gives an empty array.
 */
public class LoadImage {

	//darkness of each pixel, 0 for white up to 1 for black
	public static double[] grayScaleImageToArray(String path) {
		int[] grays = readGrays(path);
		double[] arr = new double[grays.length];
		for(int i=0;i<grays.length;i++)
			arr[i] = 1-grays[i]/255.0;
		return arr;
	}

	//1 for a pixel darker than middle gray, 0 for a light one
	public static double[] imageToArray(String path) {
		int[] grays = readGrays(path);
		double[] arr = new double[grays.length];
		for(int i=0;i<grays.length;i++)
			arr[i] = grays[i] < 128 ? 1:0;
		return arr;
	}

	///
	/// private methods
	///

	//gray value 0-255 of each pixel, the average of its red, green and blue
	private static int[] readGrays(String path) {
		try {
			BufferedImage image = ImageIO.read(new File(path));
			int[] grays = new int[image.getWidth()*image.getHeight()];
			for(int y=0;y<image.getHeight();y++) {
				for(int x=0;x<image.getWidth();x++) {
					int rgb = image.getRGB(x, y);
					grays[y*image.getWidth()+x] = (((rgb>>16)&0xff)+((rgb>>8)&0xff)+(rgb&0xff))/3;
				}
			}
			return grays;
		} catch (IOException e) {
			e.printStackTrace();
			return new int[0];
		}
	}

}
