package MCTS;

import bravoRo.GoLogic;

import privaFen.NeuralNetwork;

import java.util.List;

public class Policies {
    /**
     * Plays the available point that the network rates highest for the side to move.
     */
    public static class GoNNRolloutPolicy {
        NeuralNetwork nn;

        public GoNNRolloutPolicy(NeuralNetwork nn) {
            this.nn = nn;
        }

        /**
         * toNNInputArr flips rows, so the output for (row, col) is read at (size-1-row)*size+col.
         * moves are the game's available moves; ties keep the first, and none gives null.
         */
        public int[] getMove(GoLogic game, List<int[]> moves) {
            nn.setInputs(game.toNNInputArr());
            nn.forwardPropagation();
            double[] outputs = nn.getOutputs();
            int size = game.getSize();
            int[] bestMove = null;
            double bestScore = 0;
            for(int[] move: moves) {
                double score = outputs[(size - 1 - move[0])*size + move[1]];
                if(bestMove == null || score > bestScore) {
                    bestMove = move;
                    bestScore = score;
                }
            }
            return bestMove;
        }
    }
}
