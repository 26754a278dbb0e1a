/*
 * Evolves a population of network weight sets through repeated tournaments of simulated 9x9 Go
 * games. Every method shares the static population list. It is filled once from the weights file,
 * and then each endless round plays matches, reports, sorts by fitness, removes the weakest and
 * refills with mutated clones of the strongest. The steps must run in that order, because culling
 * takes from the front of the sorted list and cloning from the back.
 */
package garneVel;

import MCTS.GoSimulator;

import bravoRo.GoLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GeneticFramework {
    /**
     * Starting population size; it also sets the number of clones made each round.
     */
    private static final int INITIAL_POP = 100;
    private static final String INITIAL_WEIGHTS_PATH = "nn_weights.txt";
    private static final int MATCHES_PER_VERSION = 5;
    /**
     * Fraction of the current population removed each round, which is 30 of 100.
     */
    private static final double BOTTOM_CULLING_PERCENT = 0.3;
    private static final double UPPER_REPOPULATION_PERCENT = 0.3;

    private static List<NNVersion> population;

    public static void main(String[] args) {
        initPopulation();
        int count = 0;
        while(true) {
            System.out.println("round:" + count++);
            runGeneticRound();
        }
    }

    private static void runGeneticRound() {
        playMatchesBetweenPop();
        printBestAndWorst();
        // Sorts ascending by fitness, so the weakest sit at index 0.
        Collections.sort(population);
        cullPopulation();
        repopulate();
    }

    private static void repopulate() {
        List<NNVersion> toAdd = new ArrayList<>();
        // Clones are collected first and added after, so the bound reads a fixed size. The share
        // is of the starting population, 100*0.3 = 30, so with 70 survivors i runs 69 down to 40
        // and clones 30. The population goes 100 -> 70 -> 100 every round.
        for(int i=population.size()-1;i>=population.size()-(int)(INITIAL_POP*UPPER_REPOPULATION_PERCENT);i--) {
            toAdd.add(new NNVersion(population.get(i)));
        }
        population.addAll(toAdd);
    }

    /**
     * Collects the front 30% and then removes them; NNVersion does not override equals, so
     * removeAll matches by identity.
     */
    private static void cullPopulation() {
        List<NNVersion> toDelete = new ArrayList<>();
        for(int i=0;i<(int)(BOTTOM_CULLING_PERCENT*population.size());i++){
            toDelete.add(population.get(i));
        }
        population.removeAll(toDelete);
    }

    /**
     * Keeps the first version on ties, since the comparisons are strict; the indices refer to the
     * unsorted list, because this runs before sorting. The best and the worst each play an
     * unmutated version loaded from the starting weights, then each other in both orders, and the
     * best's weights are written to a file every round.
     */
    private static void printBestAndWorst() {
        int bestIndex = 0; int worstIndex = 0;
        int count = 0;
        NNVersion best = population.get(0);
        NNVersion worst = population.get(0);
        for(NNVersion nnVersion: population) {
            if(nnVersion.getFitness() > best.getFitness()) {
                best = nnVersion;
                bestIndex = count;
            }
            if(nnVersion.getFitness() < worst.getFitness()) {
                worst = nnVersion;
                worstIndex = count;
            }
            count++;
        }
        NNVersion OG = new NNVersion(INITIAL_WEIGHTS_PATH, true);
        System.out.println("cunt:" + best.getFitness() + "," + bestIndex + ", against og:" + simulateGame(best, OG));
        System.out.println("fatty:" + worst.getFitness() + "," + worstIndex + ", against og:" + simulateGame(worst, OG));
        System.out.println("cuntVSfat:" + simulateGame(best, worst));
        System.out.println("fatVScunt:" + simulateGame(worst, best));
        System.out.println();
        best.nn.saveTo("fittest-17-01.txt");
    }

    /**
     * Each version plays five randomly drawn opponents; drawing itself skips that game without a
     * redraw, so it may play fewer. Both sides record the result: 1 counts as a win for the first
     * network, 2 for the second, and any other value as a tie.
     */
    private static void playMatchesBetweenPop() {
        Random r = new Random();
        for(NNVersion nnVersion: population) {
            nnVersion.resetStats();
            for(int i=0;i<MATCHES_PER_VERSION;i++) { //simulate matches
                NNVersion opponent = population.get(r.nextInt(population.size()));
                if(opponent != nnVersion) { //dont play yourself
                    switch(simulateGame(nnVersion, opponent)) {
                        case 1:
                            nnVersion.updateWin();opponent.updateLoss();
                            break;
                        case 2:
                            nnVersion.updateLoss();opponent.updateWin();
                            break;
                        default:
                            nnVersion.updateTie();opponent.updateTie();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Each member loads the same file and then gets its own random mutation, so the population
     * starts varied.
     */
    private static void initPopulation() {
        population = new ArrayList<>(INITIAL_POP);
        for(int i=0;i<INITIAL_POP;i++) {
            population.add(new NNVersion(INITIAL_WEIGHTS_PATH));
        }
    }

    /**
     * Plays one game on a fresh 9x9 board with v1's policy passed first; the result code comes
     * from GoSimulator.
     */
    public static int simulateGame(NNVersion v1, NNVersion v2) {
        return GoSimulator.simulate(new GoLogic(9), 1, v1.getGoNNRolloutPolicy(), v2.getGoNNRolloutPolicy());
    }
}
