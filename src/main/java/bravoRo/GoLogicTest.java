/*
 * Plays a black corner stone, then two white moves that capture it, and prints the board.
 */
package bravoRo;

public class GoLogicTest {
    public static void main(String[] args) {
        GoLogic logic = new GoLogic(9);
        logic.makeMove(1, new int[]{0, 0});
        logic.makeMove(2, new int[]{0, 1});
        logic.makeMove(2, new int[]{1, 0});
        logic.printMe();
    }
}
