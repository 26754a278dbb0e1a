package MCTS;

public class MCTS_2 {
    /**
     * A point on the board; two Moves of the same point are equal and hash alike, so sets of
     * Moves hold each point once.
     */
    public static class Move {
        public int row;
        public int col;

        public Move(int row, int col) {
            this.row = row;
            this.col = col;
        }

        @Override
        public int hashCode() {
            return 31*row + col;
        }

        @Override
        public boolean equals(Object other) {
            if(!(other instanceof Move)) {
                return false;
            }
            Move otherMove = (Move) other;
            return row == otherMove.row && col == otherMove.col;
        }
    }
}
