package brineNex;

import java.util.Arrays;
import java.util.List;

public class MinMax {
	
	/**
	 * Scores are from player 1's view: higher favours 1, lower favours -1. Ties keep the earliest
	 * column.
	 */
	public static int bestMove(int player) {
		List<Integer> availMoves = Game.board.getAvailableCols();
		
		int[] scoreForMove = new int [availMoves.size()];
		
		for(int k = 0; k < availMoves.size(); k++) {
			Integer col = availMoves.get(k);
			int insertRow = Game.board.insertTile(col, player);

			scoreForMove[k] = score(-player, 0);
			// insertRow is never -1 here because col comes from getAvailableCols.
			Game.board.tiles[insertRow][col] = 0;
		}
		
		System.out.println(Arrays.toString(scoreForMove));

		int minMaxScore = scoreForMove[0];
		int bestMoveIndex = 0;
		for (int k = 1; k < scoreForMove.length; k++) {
			if (player ==  1 && minMaxScore < scoreForMove[k]) {
				minMaxScore = scoreForMove[k];
				bestMoveIndex = k;
			}
			if (player ==  -1 && minMaxScore > scoreForMove[k]) {
				minMaxScore = scoreForMove[k];
				bestMoveIndex = k;
			}
		}
		
		return availMoves.get(bestMoveIndex);
	}
	
	/**
	 * bestMove's own move plus depths 0 to 4 allow at most six plies before the cutoff.
	 */
	static final int MAX_DEPTH = 5;
	/**
	 * Values the position with player to move. A best child score of 100 at depth 2 is reported as
	 * 98, so a nearer win outranks a later one.
	 */
	public static int score(int player, int depth) {
		// if game over - check who won or draw
		if (Game.board.draw() && Game.board.win() == 0)
			return 0;
		
		int win = Game.board.win();
		// Both branches equal win*100: a win is +100 for 1 and -100 for -1, whoever is to move.
		if (win == player)
			return player*100;
		if (win == -player)
			return -player*100;
		
		//game not over - find best move for each available move
		List<Integer> availMoves = Game.board.getAvailableCols();
		
		if (depth >= MAX_DEPTH)
			return 0;
		
		int[] scoreForMove = new int [availMoves.size()];
		
		for(int k = 0; k < availMoves.size(); k++) {
			int col = availMoves.get(k);
			int insertRow = Game.board.insertTile(col, player);

			// recursive call = score of this move
			scoreForMove[k] = score(-player, depth+1);
			
			// undo move
			Game.board.tiles[insertRow][col] = 0;
		}
		
		// find best score from all scores for all available moves
		int minMaxScore = scoreForMove[0];
		for (int k = 1; k < scoreForMove.length; k++) {
			if (player ==  1 && minMaxScore < scoreForMove[k]) {
				minMaxScore = scoreForMove[k];
			}
			if (player ==  -1 && minMaxScore > scoreForMove[k]) {
				minMaxScore = scoreForMove[k];
			}
		}
		
		// shallow depth is better so negative to depth.
		// hurry up and win, go slower when losing
		if (player == 1)
			return minMaxScore - depth;
		else
			return minMaxScore + depth;
	}
	
}
