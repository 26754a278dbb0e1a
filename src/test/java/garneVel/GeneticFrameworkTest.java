package garneVel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import privaFen.NeuralNetwork;

class GeneticFrameworkTest {

    @Test
    void versionsLoadTheWeightsFileAndPlayEachOther(@TempDir Path dir) {
        String path = dir.resolve("nn_weights.txt").toString();
        NeuralNetwork saved = new NeuralNetwork(new int[]{243, 80, 50, 80, 81});
        saved.saveTo(path);
        NNVersion original = new NNVersion(path, true);
        assertArrayEquals(saved.weights, original.nn.weights);
        int result = GeneticFramework.simulateGame(new NNVersion(path), original);
        assertTrue(result >= 0 && result <= 3);
    }
}
