/*
 * Tests the Go rollout pieces: that the network policy picks the available point with the highest
 * output after the row flip, and that a full simulation returns exactly getWin's value, ending
 * either finished or stopped at the move limit.
 */
package MCTS;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bravoRo.GoLogic;

import garneVel.NNVersion;

import org.junit.jupiter.api.Test;

import privaFen.NeuralNetwork;

class GoSimulatorTest {

    @Test
    void policyPlaysTheHighestAvailableOutputInTheFlippedFrame() {
        NeuralNetwork nn = new NeuralNetwork(new int[]{243, 5, 81});
        // Every hidden neuron's sigmoid output is positive, so these weights make output 2 the
        // highest, output 3 the second and all others negative.
        for(double[] fromHidden: nn.weights[1]) {
            for(int k=0;k<81;k++) {
                fromHidden[k] = k == 2 ? 1 : k == 3 ? 0.5 : -1;
            }
        }
        Policies.GoNNRolloutPolicy policy = new Policies.GoNNRolloutPolicy(nn);
        GoLogic game = new GoLogic(9);
        // Output 2 maps back through (8-row)*9+col to row 8, column 2.
        assertArrayEquals(new int[]{8, 2}, policy.getMove(game, game.getAllAvailableMoves()));
        game.board[8][2] = 2;
        // Once (8,2) is occupied it is no longer offered, so the second best, output 3, gives
        // (8,3).
        assertArrayEquals(new int[]{8, 3}, policy.getMove(game, game.getAllAvailableMoves()));
    }

    @Test
    void simulatedGameEndsWithTheResultGetWinGives() {
        GoLogic game = new GoLogic(9);
        int result = GoSimulator.simulate(game, 1, new NNVersion().getGoNNRolloutPolicy(), new NNVersion().getGoNNRolloutPolicy());
        assertEquals(game.getWin(), result);
        // A result of 0 means the move limit stopped the game; any other result needs a finished
        // game.
        assertTrue(result == 0 || game.gameFinished());
    }
}
