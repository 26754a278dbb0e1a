package MCTS;

import bravoRo.GoLogic;

public class GoSimulator {
    /**
     * Plays the game out with player moving first, policy1 for black (1) and policy2 for white
     * (2). Returns getWin: 1 black, 2 white, 3 tie.
     */
    public static int simulate(GoLogic game, int player, Policies.GoNNRolloutPolicy policy1, Policies.GoNNRolloutPolicy policy2) {
        game.turn = player;
        while(game.getWin() == 0) {
            Policies.GoNNRolloutPolicy policy = game.turn == 1 ? policy1 : policy2;
            game.makeMove(game.turn, policy.getMove(game));
        }
        return game.getWin();
    }
}
