/*
 * Tests the four-in-a-row game on a 6x7 board where 1 and -1 are the two sides: that MinMax picks
 * column 3 to win or to block, that win finds lines in all four directions, that draw needs every
 * tile filled, and that Game.main skips a word that is not a move.
 */
package brineNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import testutil.Console;

class MinMaxTest {

	private static Board boardWith(int[][] tiles) {
		Board board = new Board(6, 7);
		for (int[] t : tiles) {
			board.tiles[t[0]][t[1]] = t[2];
		}
		return board;
	}

	@Test
	void computerTakesItsFourAndBlocksThePlayers() {
		// The computer, -1, has three in row 5 at columns 0 to 2, so column 3 makes four.
		Game.board = boardWith(new int[][] {{5, 0, -1}, {5, 1, -1}, {5, 2, -1}, {4, 0, 1}, {4, 1, 1}, {5, 6, 1}});
		assertEquals(3, MinMax.bestMove(-1));

		// Now player 1 holds columns 0 to 2, so column 3 is the block.
		Game.board = boardWith(new int[][] {{5, 0, 1}, {5, 1, 1}, {5, 2, 1}, {5, 6, -1}, {4, 6, -1}});
		assertEquals(3, MinMax.bestMove(-1));
	}

	@Test
	void winFindsEveryDirectionAndDrawNeedsAFullBoard() {
		assertEquals(1, boardWith(new int[][] {{5, 2, 1}, {5, 3, 1}, {5, 4, 1}, {5, 5, 1}}).win());
		assertEquals(-1, boardWith(new int[][] {{2, 6, -1}, {3, 6, -1}, {4, 6, -1}, {5, 6, -1}}).win());
		assertEquals(1, boardWith(new int[][] {{1, 2, 1}, {2, 3, 1}, {3, 4, 1}, {4, 5, 1}}).win());
		assertEquals(-1, boardWith(new int[][] {{2, 3, -1}, {3, 2, -1}, {4, 1, -1}, {5, 0, -1}}).win());
		// Three in a row plus a stone off the line is no win.
		assertEquals(0, boardWith(new int[][] {{5, 0, 1}, {5, 1, 1}, {5, 2, 1}, {4, 3, 1}}).win());

		Board board = new Board(6, 7);
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 7; j++) {
				// Rows come in pairs and the colour alternates along each row and between pairs,
				// so no four line up and the full board is a draw.
				board.tiles[i][j] = (i / 2 + j) % 2 == 0 ? 1 : -1;
			}
		}
		assertTrue(board.draw());
		board.tiles[0][3] = 0;
		assertFalse(board.draw());
	}

	@Test
	void gameSkipsAWordAndReadsMovesTypedAhead() throws Exception {
		String printed = Console.run("no abc 4\n", () -> Game.main(null));
		// Splitting with limit -1 gives one more piece than matches, so the computer moves twice.
		assertEquals(3, printed.split("computer's move:", -1).length);
	}
}
