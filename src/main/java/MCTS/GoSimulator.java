package MCTS;

import bravoRo.GoLogic;

import java.util.List;

public class GoSimulator {
    /**
     * Deterministic policies can repeat a longer capture cycle that the ko rule lets through;
     * normal 9x9 games end well before this many moves per point.
     */
    static final int MAX_MOVES_PER_POINT = 4;

    /**
     * Plays the game out with player moving first, policy1 for black (1) and policy2 for white
     * (2). Returns getWin: 1 black, 2 white, 3 tie, or 0 for a game stopped unfinished at the
     * move limit.
     */
    public static int simulate(GoLogic game, int player, Policies.GoNNRolloutPolicy policy1, Policies.GoNNRolloutPolicy policy2) {
        game.turn = player;
        int maxMoves = game.getSize()*game.getSize()*MAX_MOVES_PER_POINT;
        for(int moves=0;moves<maxMoves;moves++) {
            // the game is finished when the side to move has no available move, as getWin counts it
            List<int[]> available = game.getAllAvailableMoves();
            if(available.isEmpty()) {
                break;
            }
            Policies.GoNNRolloutPolicy policy = game.turn == 1 ? policy1 : policy2;
            game.makeMove(game.turn, policy.getMove(game, available));
        }
        return game.getWin();
    }
}
