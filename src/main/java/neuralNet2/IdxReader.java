package neuralNet2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

public class IdxReader {

	 public static void main(String[] args) {
	  FileInputStream inImage = null;
	  FileInputStream inLabel = null;
	  // change to the parse images and label files and the folder where you want to store your images
	  String inputImagePath = "C:/Users/jdoe/Desktop/mnist/train-images.idx3-ubyte";
	  String inputLabelPath= "C://Users//jdoe//Desktop//mnist//train-labels.idx1-ubyte";
	  String outputPath = "C://Users//jdoe//Desktop//mnist//pics/";
	  int[] hashMap = new int[10];  
	  try {
		  
	   	inImage = new FileInputStream(inputImagePath);
	  	inLabel = new FileInputStream(inputLabelPath);
	  
	   // Below is the code, how to read header information of idx file 
	   int magicNumberImages = (inImage.read() << 24) | (inImage.read() << 16) | (inImage.read() << 8) | (inImage.read());
	   // Each header field is a big-endian 4-byte int. read() returns 0-255, so shifting the four
	   // bytes rebuilds it.
	   int numberOfImages = (inImage.read() << 24) | (inImage.read() << 16) | (inImage.read() << 8) | (inImage.read());
	   int numberOfRows = (inImage.read() << 24) | (inImage.read() << 16) | (inImage.read() << 8) | (inImage.read());
	   int numberOfColumns = (inImage.read() << 24) | (inImage.read() << 16) | (inImage.read() << 8) | (inImage.read());

	   int magicNumberLabels = (inLabel.read() << 24) | (inLabel.read() << 16) | (inLabel.read() << 8) | (inLabel.read());
	   int numberOfLabels = (inLabel.read() << 24) | (inLabel.read() << 16) | (inLabel.read() << 8) | (inLabel.read());

	   //Reading pixel values and forming a picture, and then finally store it in PNG format

	   //create a BufferedImage with height and width same as mentioned in idx file and with TYPE_INT_ARGB, which is most common used type for PNG
	   BufferedImage image = new BufferedImage(numberOfColumns, numberOfRows, BufferedImage.TYPE_INT_ARGB);
	   
	   // As per MNIST documentation we have each pixel is 1 byte size, so we can read individual values of pixel as below:
	   int numberOfPixels = numberOfRows*numberOfColumns;
	   // One buffer and one image are reused for every picture, and each pass overwrites every
	   // pixel before writing.
	   int[] imgPixels = new int[numberOfPixels]; // to store individual pixel 
	   int gray; 
	   
	   for(int i=0; i < numberOfImages;i++) {
	  
	    //print the progress for every 100 images processed 
	    if( (i%100) == 0 ) System.out.println("Number of images extracted: " +i);
	   
	    for(int p=0; p < numberOfPixels; p++){
	     // Inverts the stored byte, so a 0 byte becomes white (255) and full ink becomes black.
	     gray = 255 - inImage.read();
	     //since pixel value are in gray scale, red,green and blue values of each pixel is same. So, I am initializing all by the gray. You can play with the colour if you wish.
	     imgPixels[p] = 0xff000000 | (gray<<16) | (gray<<8) | gray; 
	    }
	    
	    //writing each of image in image file to PNG format in the output folder
	    image.setRGB(0, 0, numberOfColumns, numberOfRows, imgPixels, 0, numberOfColumns);
	    // Labels are read in step with images, one per image, so both files must keep the same
	    // order. A label above 9 runs past the counter array.
	    int label = inLabel.read();
	    hashMap[label]++;
	    // Files are named by label and per-label count, so the third 7 becomes 7_03.png and the
	    // tenth becomes 7_010.png.
	    File outputfile = new File(outputPath + label + "_0" + hashMap[label] + ".png");
	    ImageIO.write(image, "png", outputfile);
	   }
	  
	  } catch (FileNotFoundException e) {
	   e.printStackTrace();
	  } catch (IOException e) {
	   e.printStackTrace();
	  } finally {
	   // Each stream is closed in its own try, so a failure closing one still closes the other.
	   if (inImage != null) {
	    try {
	     inImage.close();
	    } catch (IOException e) {
	     e.printStackTrace();
	    }
	   }
	  
	   if (inLabel != null) {
	    try {
	     inLabel.close();
	    } catch (IOException e) {
	     e.printStackTrace();
	    }
	   }
	  
	  }
	   
	 }
	 
	}
