package garneVel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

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

    @Test
    void cullingAndCloningKeepThePopulationSize() throws Exception {
        Field population = GeneticFramework.class.getDeclaredField("population");
        population.setAccessible(true);
        List<NNVersion> versions = new ArrayList<>();
        for(int i=0;i<100;i++) {
            versions.add(new NNVersion());
        }
        population.set(null, versions);
        Method cull = GeneticFramework.class.getDeclaredMethod("cullPopulation");
        Method repopulate = GeneticFramework.class.getDeclaredMethod("repopulate");
        cull.setAccessible(true);
        repopulate.setAccessible(true);
        for(int round=0;round<3;round++) {
            cull.invoke(null);
            repopulate.invoke(null);
        }
        assertEquals(100, versions.size());
    }
}
