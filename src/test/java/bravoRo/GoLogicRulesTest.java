/*
 * Checks GoLogic's rules on a 9x9 board: removal of captured stones, liberty counting, rejection
 * of suicide and ko, and that a side's own eye is left out of its moves. The helper plays moves
 * given as {player, row, col}.
 */
package bravoRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import testutil.Console;

class GoLogicRulesTest {

    private static GoLogic play(int[][] moves) {
        GoLogic logic = new GoLogic(9);
        for(int[] m: moves) {
            logic.makeMove(m[0], new int[]{m[1], m[2]});
        }
        return logic;
    }

    @Test
    void goLogicTestPrintsTheCornerCaptured() throws Exception {
        // GoLogicTest's first printed row must show the corner emptied and a white stone at column
        // 1.
        assertTrue(Console.run("", () -> GoLogicTest.main(null)).startsWith("0,2,0,0,0,0,0,0,0,"));
    }

    @Test
    void aGroupCapturedFromTwoSidesIsRemovedOnce() {
        GoLogic logic = play(new int[][]{{1,0,0},{1,0,1},{1,1,0},{2,0,2},{2,2,0}});
        // The stone is placed by hand only to ask what a white move at (1,1) would capture, and is
        // removed before the real move.
        logic.board[1][1] = 2;
        // Both (0,1) and (1,0) touch (1,1) and belong to one black group of three; a count of 3
        // shows the group is not collected once per side.
        assertEquals(3, logic.getCapturedStones(new int[]{1,1}, 2).size());
        logic.board[1][1] = 0;
        assertTrue(logic.makeMove(2, new int[]{1,1})[0]);
        assertEquals(0, logic.board[0][0] + logic.board[0][1] + logic.board[1][0]);
    }

    @Test
    void sharedLibertiesCountOnce() {
        GoLogic logic = play(new int[][]{{1,4,4},{1,4,5},{1,5,4}});
        // The L at (4,4), (4,5), (5,4) has 8 adjacent empty slots, but (5,5) touches two stones,
        // leaving 7 distinct liberties.
        assertEquals(7, logic.getLibertiesOfGroup(new int[]{4,4}));
    }

    @Test
    void suicideAndKoAreRejected() {
        GoLogic logic = play(new int[][]{{2,0,1},{2,1,0}});
        // Black at the corner would have no liberty and would capture nothing.
        assertFalse(logic.makeMove(1, new int[]{0,0})[0]);
        assertEquals(0, logic.board[0][0]);

        // Black's (1,2) captures white's (1,1) and is left with one liberty; white retaking at
        // once is ko.
        logic = play(new int[][]{{1,0,1},{2,0,2},{1,1,0},{2,1,1},{1,2,1},{2,2,2},{1,6,6},{2,1,3},{1,1,2}});
        assertEquals(0, logic.board[1][1]);
        assertFalse(logic.makeMove(2, new int[]{1,1})[0]);
        assertEquals(1, logic.board[1][2]);
    }

    @Test
    void ownEyesAreNotOffered() {
        GoLogic logic = play(new int[][]{{1,0,1},{1,1,0}});
        logic.turn = 1;
        for(int[] move: logic.getAllAvailableMoves()) {
            assertFalse(move[0] == 0 && move[1] == 0);
        }
        // 81 points minus black's two stones and its own eye at (0,0) leave 78.
        assertEquals(78, logic.getAllAvailableMoves().size());
    }
}
