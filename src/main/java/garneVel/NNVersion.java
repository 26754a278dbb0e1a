/*
 * Wraps one neural network with a random mutation step and a win-rate fitness used to rank it in
 * the genetic search. Most constructors mutate the weights they load or inherit; match results
 * build up in wins and matches until reset, and compareTo orders versions by that win rate.
 */
package garneVel;

import MCTS.Policies;

import privaFen.NeuralNetwork;

public class NNVersion implements Comparable {
    static final double MUTATION_CHANCE = 0.01;
    static final double MAX_MUTATION_RANGE = 0.2;

    /**
     * The input size 243 = 9*9*3 matches the three-slot encoding of a 9x9 board; the output size
     * 81 equals its number of points.
     */
    NeuralNetwork nn = new NeuralNetwork( new int[] {27 * 9,80,50,80,81});
    double wins;
    double matches;

    public NNVersion(String WEIGHTS_PATH) {
        nn.loadFrom(WEIGHTS_PATH);
        mutateWeights();
    }
    /**
     * Loads without mutating; the flag's value is never read, only the choice of overload matters.
     */
    public NNVersion(String WEIGHTS_PATH, boolean dontMutate) {
        nn.loadFrom(WEIGHTS_PATH);
    }
    /**
     * Weights come from NeuralNetwork.copy3DArr applied to the parent's weights and are then
     * mutated.
     */
    public NNVersion(NNVersion father) {
        nn.weights = NeuralNetwork.copy3DArr(father.nn.weights);
        mutateWeights();
    }
    public NNVersion() {
        mutateWeights();
    }

    /**
     * Each weight changes with a 1% chance to a random value in [-1,1), pulled to within 0.2 of
     * its old value and kept in [-1,1]: an old 0.9 with a draw of -0.5 becomes 0.7.
     */
    private void mutateWeights() {
        for(int layerSrc=0;layerSrc<nn.weights.length;layerSrc++) {
            for(int srcIndex=0;srcIndex<nn.weights[layerSrc].length;srcIndex++) {
                for(int dstIndex=0;dstIndex<nn.weights[layerSrc][srcIndex].length;dstIndex++) {
                    if(Math.random() < MUTATION_CHANCE) {
                        double currval = nn.weights[layerSrc][srcIndex][dstIndex];
                        double newVal = Math.random() * 2 - 1; // -1 to 1
                        newVal = Math.min(newVal, currval + MAX_MUTATION_RANGE);
                        newVal = Math.max(newVal, currval - MAX_MUTATION_RANGE);
                        nn.weights[layerSrc][srcIndex][dstIndex] = Math.min(Math.max(newVal, -1), 1);
                    }
                }
            }
        }
    }

    public Policies.GoNNRolloutPolicy getGoNNRolloutPolicy() {
        return new Policies.GoNNRolloutPolicy(nn);
    }

    public void resetStats() {
        wins = matches = 0;
    }
    public void updateWin() {
        wins++;
        matches++;
    }
    public void updateLoss() {
        matches++;
    }
    public void updateTie() {
        wins += 0.5;
        matches++;
    }
    /**
     * A tie counts as half a win: 3 wins, 1 tie and 1 loss give 3.5/5 = 0.7. With no matches it is
     * 0/0, which is NaN.
     */
    public double getFitness() {
        return wins/matches;
    }

    @Override
    public int compareTo(Object o) {
        if(this == o)
            return 0;
        if(o instanceof NNVersion) {
            NNVersion other = (NNVersion)o;
            if(this.getFitness() < other.getFitness()) {
                return -1;
            } else if(this.getFitness() > other.getFitness()) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }
}
