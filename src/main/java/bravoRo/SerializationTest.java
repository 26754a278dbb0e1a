/*
 * Round-trips a 2x2 int array through Java object serialization in the file test.dat and prints
 * its values, one per line, before and after.
 */
package bravoRo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationTest {
    public static void main(String[] args) {
        int[][] twoD = new int[][]{{1,2},{3,4}};
        int[][] newTwoD = null;
        System.out.println("Before serialization");
        for(int[] i: twoD) {
            for(int j: i) {
                System.out.println(j);
            }
        }

        try {
            FileOutputStream fos = new FileOutputStream("test.dat");
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(twoD);
            // Closing the object stream also flushes it and closes the file stream before the file
            // is opened again for reading.
            oos.close();

            FileInputStream fis = new FileInputStream("test.dat");
            ObjectInputStream iis = new ObjectInputStream(fis);
            newTwoD = (int[][]) iis.readObject();
            iis.close();
        } catch(Exception e) {
            e.printStackTrace();
            // Returns early, so the null result is never printed.
            return;
        }
        System.out.println("After serialization");
        for(int[] i: newTwoD) {
            for(int j: i) {
                System.out.println(j);
            }
        }
    }
}
