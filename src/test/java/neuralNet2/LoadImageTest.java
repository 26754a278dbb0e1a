package neuralNet2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.Console;

class LoadImageTest {

	@Test
	void idxReaderPicturesReadBackAsTheStoredDarkness() throws Exception {
		Path mnist = Paths.get("C:/Users/jdoe/Desktop/mnist");
		Files.createDirectories(mnist.resolve("pics"));
		byte[][] pixels = {{0, 127, (byte) 255, 10, 20, 30}, {(byte) 200, 0, 0, 0, 0, 1}};
		byte[] images = {0,0,8,3, 0,0,0,2, 0,0,0,2, 0,0,0,3};
		byte[] labels = {0,0,8,1, 0,0,0,2, 7, 7};
		Files.write(mnist.resolve("train-images.idx3-ubyte"), concat(images, concat(pixels[0], pixels[1])));
		Files.write(mnist.resolve("train-labels.idx1-ubyte"), labels);
		try {
			IdxReader.main(null);
			for(int n=0;n<pixels.length;n++) {
				double[] expected = new double[pixels[n].length];
				for(int p=0;p<expected.length;p++)
					expected[p] = (pixels[n][p] & 0xff)/255.0;
				assertArrayEquals(expected, LoadImage.grayScaleImageToArray("C:/Users/jdoe/Desktop/mnist/pics/7_0"+(n+1)+".png"), 1e-9);
			}
		} finally {
			deleteFolderC();
		}
	}

	private static void deleteFolderC() throws Exception {
		try(Stream<Path> paths = Files.walk(Paths.get("C:"))) {
			paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	@Test
	void mainSkipsAWordAndAnswersAPictureNumber() throws Exception {
		Path folder = Paths.get("C://Users//jdoe//Desktop//Programming//projects//neuralnet numbers");
		Files.createDirectories(folder);
		try {
			for(int i=1;i<=27;i++) {
				BufferedImage image = new BufferedImage(28, 28, BufferedImage.TYPE_INT_RGB);
				for(int p=0;p<784;p++)
					image.setRGB(p%28, p/28, (p/28 < i) == (i%2 == 0) ? 0 : 0xffffff);
				ImageIO.write(image, "png", folder.resolve(i+".png").toFile());
			}
			String printed = Console.run("abc\n1\nstop\n", () -> Main.main(null));
			assertTrue(printed.matches("(?s).*training finished\\R\\[[-0-9.E]+\\]\\R"), printed);
		} finally {
			deleteFolderC();
		}
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] both = new byte[a.length+b.length];
		System.arraycopy(a, 0, both, 0, a.length);
		System.arraycopy(b, 0, both, a.length, b.length);
		return both;
	}

	@Test
	void imageToArrayGivesOneForDarkPixels(@TempDir Path dir) throws Exception {
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		int[] grays = {0, 255, 100, 200};
		for(int i=0;i<grays.length;i++)
			image.setRGB(i%2, i/2, (grays[i]<<16) | (grays[i]<<8) | grays[i]);
		File file = dir.resolve("pic.png").toFile();
		ImageIO.write(image, "png", file);
		assertArrayEquals(new double[] {1, 0, 1, 0}, LoadImage.imageToArray(file.getPath()));
		assertArrayEquals(new double[0], LoadImage.imageToArray(dir.resolve("missing.png").toString()));
	}

	@Test
	void netFromLayerSizesLearns() throws Exception {
		NeuralNet net = new NeuralNet(new int[] {3, 4, 2});
		net.setInputs(new double[] {0.2, 0.7, 0.1});
		net.setTargets(new double[] {0.1, 0.9});
		net.train(1);
		double before = net.totalError();
		net.train(200);
		assertTrue(net.totalError() < before/2);
	}
}
