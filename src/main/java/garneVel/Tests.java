/*
 * Builds one NNVersion through the constructor that only runs a mutation pass.
 */
package garneVel;

public class Tests {
    public static void main(String[] args) {
        testMutation();
    }

    private static void testMutation() {
        NNVersion nn = new NNVersion();
    }
}
