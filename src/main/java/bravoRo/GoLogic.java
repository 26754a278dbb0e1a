/*
 * Implements Go rules on a square int grid where 0 is empty, 1 black and 2 white, plus scoring and
 * an encoding for a neural network. makeMove checks occupancy, suicide and ko, places the stone,
 * hands the turn over, removes captured groups and then records a board snapshot; the ko test
 * compares against those snapshots. The suicide and ko tests work on a copy made by copy(), so
 * they leave the live board and history unchanged. Scoring flood-fills empty regions and credits
 * each one to the single colour that borders it. The game counts as finished when the side to move
 * has no legal move that avoids filling its own small eye.
 */
package bravoRo;

import MCTS.MCTS_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class GoLogic {
    int size;
    public int board[][];
    /**
     * Only successful makeMove calls append here; passes do not, and the ko test reads the
     * second-to-last entry.
     */
    List<int[][]> prevStates; //board states after each move
    public int turn; //1,2 -> 1=black
    /**
     * Starts at 1 and rises by one for each stone placed through makeMove.
     */
    int moveNum;
    public GoLogic(int size) {
        this.size = size;
        this.board = new int[this.size][this.size];
        this.prevStates = new ArrayList<>();
        this.turn=1;
        this.moveNum = 1;
    }

    /**
     * Builds an independent game: the board cells and every history snapshot go into fresh arrays,
     * so rule tests can place and remove stones on the copy without touching this game.
     */
    public GoLogic copy() {
        GoLogic copyGame = new GoLogic(size);
        for(int i=0;i<size;i++) {
            for(int j=0;j<size;j++) {
                copyGame.board[i][j]=this.board[i][j];
            }
        }
        copyGame.turn = this.turn;
        copyGame.prevStates = new ArrayList<>();
        for(int[][] prevBoard: this.prevStates) {
            copyGame.prevStates.add(copy2DArr(prevBoard));
        }
        return copyGame;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Scans row by row and flood-fills each empty point not yet marked; getTerritory marks the
     * region it fills, so later points of a region owned by one colour, or shared, are skipped.
     * Only empty points are counted, never stones. Returns the black count, the white count and
     * the marker grid (1 black, 2 white, 3 shared, 0 for stones or unbordered points).
     */
    public Triple<Integer,Integer,int[][]> countScore() { //roughly where stones on board
        int boardTerritory[][] = new int[size][size];
        int blackTerritory = 0; int whiteTerritory = 0;
        for(int i=0;i<size;i++) {
            for(int j=0;j<size;j++) {
                if(boardTerritory[i][j] == 0 && board[i][j] == 0) {
                    int[] territory = getTerritory(i,j, boardTerritory);
                    blackTerritory+=territory[0];
                    whiteTerritory+=territory[1];
                }
            }
        }
        return new Triple<>(blackTerritory, whiteTerritory, boardTerritory);
    }

    /**
     * Breadth-first fill from (i,j), which should be empty. Neighbouring stones are enqueued and
     * marked visited but never expanded, so the fill stops at them and only notes their colour.
     * The visited check is a linear list scan. Returns {black, white}: the region size goes to
     * whichever single colour borders it, so a 3-point corner bordered only by black gives {3,0}.
     * A region bordering both colours or neither gives {0,0}. A null grid skips the marking.
     */
    public int[] getTerritory(final int i, final int j, int[][] boardTerritory) {
        Queue<int[]> q = new LinkedList<>();
        q.add(new int[]{i,j});
        boolean touchedBlack = false; boolean touchedWhite = false;
        List<int[]> visitedStones = new ArrayList<>();
        visitedStones.add(new int[]{i,j});
        List<int[]> territoryStones = new ArrayList<>();
        //(2 white stone, 1 black stone, 0 free space) -> MARKERS: 1=BLACK Territory, 2=WHITE Territory, 3=BLACK and WHITE both touch territory block
        while(!q.isEmpty()) {
            int[] val = q.remove();
            //check touching black or white stone
            if(board[val[0]][val[1]] == 0) { //free space
                territoryStones.add(val);
                //add all free space neighbours to queue
                int[][] neighbours = new int[][]{{val[0] + 1, val[1]}, {val[0] - 1, val[1]}, {val[0], val[1] + 1}, {val[0], val[1] - 1}};
                for (int[] pos : neighbours) {
                    if (validPoint(pos) && !listOfArrLengthTwoContains(visitedStones, pos)) {
                        q.add(pos);
                        visitedStones.add(pos);
                    }
                }
            } else if(board[val[0]][val[1]] == 1) { //black
                touchedBlack = true;
            } else if(board[val[0]][val[1]] == 2) {
                touchedWhite = true;
            }
        }
        //set in boardTerritory
        if(touchedBlack && touchedWhite) { //both, mark 3
            for(final int[] stone: visitedStones) {
                if(board[stone[0]][stone[1]] == 0) { //free space
                    if(boardTerritory != null) {
                        boardTerritory[stone[0]][stone[1]] = 3;
                    }
                }
            }
            // Shared regions score for neither side but are still marked 3, so countScore does not
            // fill them again.
            return new int[2];
        } else if(touchedBlack) { //only Black
            for(final int[] stone: visitedStones) {
                if(board[stone[0]][stone[1]] == 0) { //free space
                    if(boardTerritory != null) {
                        boardTerritory[stone[0]][stone[1]] = 1;
                    }
                }
            }
            return new int[]{territoryStones.size(), 0};
        } else if(touchedWhite) { //only white
            for(final int[] stone: visitedStones) {
                if(board[stone[0]][stone[1]] == 0) { //free space
                    if(boardTerritory != null) {
                        boardTerritory[stone[0]][stone[1]] = 2;
                    }
                }
            }
            return new int[]{0, territoryStones.size()};
        } else {
            // With no bordering stone, as on an empty board, nothing is marked, so countScore
            // fills this region again from each of its points.
            return new int[2];
        }
    }

    /**
     * Returns {true,true} when the stone is placed and {false,false} when the point is taken,
     * suicidal or ko. An explicit player overrides whose turn it is, and turn is set to that
     * player even when the move is then rejected.
     */
    public boolean[] makeMove(final Integer playerBoxed, int[] move) { //null player means use current turn
        int player = 0;
        if(playerBoxed == null) {
            player = turn;
        } else {
            player = playerBoxed;
        }
        turn = player;
        if(board[move[0]][move[1]] != 0) { //invalid move
            return new boolean[2];
        }
        if(isMoveSuicidal(move, turn)) {
            return new boolean[2];
        }
        if(isMoveKo(move, turn)) {
            return new boolean[2];
        }
        board[move[0]][move[1]] = turn;
        //eat other stones
        turn = turn%2 + 1;
        List<int[]> captured = getCapturedStones(move, turn%2 + 1);
        for(final int[] pos: captured) {
            board[pos[0]][pos[1]] = 0; //EATEN
        }
        // The snapshot is taken after captures are cleared, so the ko test compares final
        // positions.
        addBoardStateToStack();
        moveNum++;
        return new boolean[]{true,true};
    }

    /**
     * Only hands the turn over; no snapshot is recorded and moveNum is unchanged.
     */
    public void playPassMove() {
        turn = otherPlayer(turn);
    }

    /**
     * Collects every group of player's opponent that touches point orthogonally and has no liberty
     * left.
     */
    public List<int[]> getCapturedStones(int[] point, int player) {
        List<int[]> captured = new ArrayList<>();
        int[][] neighbours = new int[][] {{point[0]+1,point[1]},{point[0]-1,point[1]},{point[0],point[1]+1},{point[0],point[1]-1}};
        for(int[] direc: neighbours) {
            if(validPoint(direc)){
                if(board[direc[0]][direc[1]] == otherPlayer(player)) {
                    List<int[]> group_dir = getGroup(direc, null, null);
                    if(groupCaptured(group_dir)) {
                        captured.addAll(group_dir);
                    }
                }
            }
        }
        //RETURN KA NO DUPLICATES
        HashSet<MCTS_2.Move> set = new HashSet<>();
        // Two neighbours can belong to the same group, so the list may repeat stones. It is passed
        // through a HashSet of Move objects built from row and col, which relies on how Move
        // defines equality, and the result follows the set's order.
        for(int[] p: captured) {
            set.add(new MCTS_2.Move(p[0], p[1]));
        }
        ArrayList<int[]> noDupsArr = new ArrayList<>();
        for(MCTS_2.Move m: set) {
            noDupsArr.add(new int[]{m.row, m.col});
        }
        return noDupsArr;
    }

    /**
     * Maps 1 to 2 and 2 to 1; 0 maps to 1.
     */
    public int otherPlayer(final int player) {
        return (player%2) + 1;
    }

    /**
     * Recursive depth-first walk that gathers every orthogonally connected point holding the same
     * value as point into group, which is created when null and then returned. With playerBoxed
     * null, the colour is read at point, so the first point must be on the board; later calls pass
     * the colour, so validPoint rejects off-board neighbours before the board is read. On an empty
     * point it gathers the connected empty region. Recursion depth can reach the size of the
     * group.
     */
    public List<int[]> getGroup(int[] point, final Integer playerBoxed, List<int[]> group) {
        if(group == null) group = new ArrayList<>();
        int player = -1;
        if(playerBoxed == null) {
            player = board[point[0]][point[1]];
        } else {
            player = playerBoxed;
        }
        if(!(validPoint(point) && board[point[0]][point[1]] == player)) {
            return group;
        } else if(listOfArrLengthTwoContains(group, point)) { //CHECK FOR CYCLES
            return group;
        } else {
            group.add(point);
            for(int[] dir: new int[][] {{point[0]+1,point[1]},{point[0]-1,point[1]},{point[0],point[1]+1},{point[0],point[1]-1}}) {
                if(!listOfArrLengthTwoContains(group, dir)) {
                    group = getGroup(dir, player, group);
                }
            }
            return group;
        }
    }

    public boolean validPoint(final int[] point) {
        if(point[0]>=0 && point[0]<size && point[1]>=0 && point[1]<size) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when no stone in the group has an empty orthogonal neighbour; an empty list also gives
     * true.
     */
    public boolean groupCaptured(final List<int[]> group) {
        for(final int[] pos: group) {
            if(countLiberties(pos) > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts the empty on-board neighbours of one point: at most 2 in a corner, 3 on an edge and 4
     * inside. On an empty point it prints a message but still counts.
     */
    public int countLiberties(final int[] pos) {
        if(board[pos[0]][pos[1]] == 0) {
            System.out.println("ERROR: count_liberties exception: no stone in given position");
        }
        int liberties = 0;
        int[][] neighbours = new int[][] {{pos[0]+1,pos[1]},{pos[0]-1,pos[1]},{pos[0],pos[1]+1},{pos[0],pos[1]-1}};
        for(int[] dir: neighbours) {
            if(validPoint(dir)) {
                if(board[dir[0]][dir[1]] == 0) {
                    liberties++;
                }
            }
        }
        return liberties;
    }

    /**
     * Same neighbour test as countLiberties, but returns the points as Move objects, and null for
     * an empty point.
     */
    public Set<MCTS_2.Move> getLibertiesOfStone(final int[] pos) {
        if(board[pos[0]][pos[1]] == 0) {
            System.out.println("ERROR: count_liberties exception: no stone in given position");
            return null;
        }
        Set<MCTS_2.Move> liberties = new HashSet<>();
        int[][] neighbours = new int[][] {{pos[0]+1,pos[1]},{pos[0]-1,pos[1]},{pos[0],pos[1]+1},{pos[0],pos[1]-1}};
        for(int[] dir: neighbours) {
            if(validPoint(dir)) {
                if(board[dir[0]][dir[1]] == 0) {
                    liberties.add(new MCTS_2.Move(dir[0], dir[1]));
                }
            }
        }
        return liberties;
    }

    /**
     * pos must hold a stone, since an empty one makes getLibertiesOfStone return null. The set
     * counts a shared liberty once: black at (0,0), (0,1) and (1,1) has per-stone liberties 1+1+3
     * = 5, but (1,0) is shared, so the result is 4.
     */
    public int getLibertiesOfGroup(final int[] pos) {
        List<int[]> group = getGroup(pos, null, null);
        Set<MCTS_2.Move> libertiesOfGroup = new HashSet<>();
        for(final int[] stone: group) {
            libertiesOfGroup.addAll(getLibertiesOfStone(stone));
        }
        return libertiesOfGroup.size();
    }

    /**
     * Runs on a copy: the stone is placed, and only if its group then has no liberty are the
     * opposing groups it would capture removed and the group tested again. So filling your own
     * last liberty is allowed when it captures. Each call copies the whole board history.
     */
    public boolean isMoveSuicidal(final int[] point, final int turn) { // checks if the move kills your own group
        GoLogic copy = this.copy();
        copy.board[point[0]][point[1]] = this.turn;
        if(copy.groupCaptured(copy.getGroup(point, null, null))) {
            List<int[]> captured = copy.getCapturedStones(point, copy.turn);
            for(final int[] pos: captured) {
                copy.board[pos[0]][pos[1]] = 0; //eaten
            }
            if(copy.groupCaptured(copy.getGroup(point, null, null))) { //suicidal move
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Assumes a rectangular array with at least one row, since the width is read from the first
     * row.
     */
    private static int[][] copy2DArr(final int[][] arr) {
        int[][] copy = new int[arr.length][arr[0].length];
        for(int i=0;i<copy.length;i++) {
            for(int j=0;j<copy[i].length;j++) {
                copy[i][j] = arr[i][j];
            }
        }
        return copy;
    }

    /**
     * Stores a copy, so later changes to the board leave the snapshot intact.
     */
    public void addBoardStateToStack() {
        prevStates.add(copy2DArr(board));
    }

    /**
     * The inner loop is bounded by the outer length, so both arrays are taken to be square boards
     * of one size.
     */
    public static boolean boardStateEqual(final int[][] state1, final int[][] state2) {
        if(state1.length != state2.length) {
            return false;
        }
        for(int i=0;i<state1.length;i++){
            for(int j=0;j<state1.length;j++){
                if(state1[i][j] != state2[i][j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rejects a move that recreates the board as it stood after the second-to-last recorded move.
     * The placement and its captures are simulated on a copy; with 5 snapshots the result is
     * compared with index 3. With fewer than two snapshots a ko is not possible.
     */
    public boolean isMoveKo(final int[] point, final int player) {
        if(prevStates.size() < 2) return false;
        GoLogic copy = this.copy();
        copy.board[point[0]][point[1]] = player;
        List<int[]> captured = copy.getCapturedStones(point, copy.turn);
        for(final int[] pos: captured) {
            copy.board[pos[0]][pos[1]] = 0; //eaten
        }
        if(boardStateEqual(copy.board, prevStates.get(prevStates.size()-2))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same test as isMoveKo, but it first prints the simulated board and the compared snapshot,
     * one row per line.
     */
    public boolean isMoveKoDBG(final int[] point, final int player) {
        if(prevStates.size() < 2) return false;
        GoLogic copy = this.copy();
        copy.board[point[0]][point[1]] = player;
        List<int[]> captured = copy.getCapturedStones(point, copy.turn);
        for(final int[] pos: captured) {
            copy.board[pos[0]][pos[1]] = 0; //eaten
        }
        for(int i=0;i<size;i++){
            for(int j=0;j<size;j++) {
                System.out.print(copy.board[i][j] + ",");
            }
            System.out.println();
        }
        for(int i=0;i<size;i++){
            for(int j=0;j<size;j++) {
                System.out.print(prevStates.get(prevStates.size()-2)[i][j] + ",");
            }
            System.out.println();
        }
        if(boardStateEqual(copy.board, prevStates.get(prevStates.size()-2))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares only the territory from countScore; stones on the board and captures add nothing.
     */
    public int getWin() { //0=incomplete, 1=black win, 2=white win, 3=tie
        if(!gameFinished()) {
            return 0;
        } else {
            Triple<Integer, Integer, int[][]> territory = countScore();
            if (territory.first > territory.second) {
                return 1;
            } else if (territory.first < territory.second) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    /**
     * Scans row by row for empty points the side to move may play and leaves out points that would
     * fill its own small eye. A pass is not listed. Each point costs board copies in the suicide
     * and ko tests.
     */
    public List<int[]> getAllAvailableMoves() {
        List<int[]> moves = new ArrayList<>();
        for(int i=0;i<size;i++) {
            for(int j=0;j<size;j++) {
                int[] move = new int[]{i,j};
                if(isLegal(move) && !isFillingSelfEye(move)) {
                    moves.add(move);
                }
            }
        }
        return moves;
    }

    /**
     * The game ends only when the side to move has no listed move; passes alone never end it.
     */
    public boolean gameFinished() {
        if(getAllAvailableMoves().size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public String turnColor() {
        return turn == 1 ? "Black" : "White";
    }

    /**
     * One-hot layout with three slots per point: 0 empty, 1 a stone of the side to move, 2 an
     * opponent stone, with rows counted from the bottom. On a 9x9 board, a stone of the side to
     * move at row 0, col 2 maps to row 8 and index (8*9+2)*3+1 = 223.
     */
    private int getInputDataIndex(int row, final int col, final int player, final int turn) {
        int playerOffset = 0;
        if(player == 0) {
            playerOffset = 0;
        } else if(player == turn) {
            playerOffset = 1;
        } else {
            playerOffset = 2;
        }
        row = size - row - 1; //rows are flipped vertically
        return (row*size + col)*3 + playerOffset;
    }

    /**
     * Each point sets exactly one of its three slots, so the array holds size*size ones; a 9x9
     * board gives 243 entries.
     */
    public double[] toNNInputArr() {
        double[] inputs = new double[size*size*3];
        for(int i=0;i<size;i++) {
            for(int j=0;j<size;j++) {
                inputs[getInputDataIndex(i,j,board[i][j],turn)]=1;
            }
        }
        return inputs;
    }

    /**
     * Applies the same three checks makeMove uses, for the side to move.
     */
    public boolean isLegal(int[] move) {
        if(board[move[0]][move[1]] == 0) {
            if(!isMoveSuicidal(move, turn) && !isMoveKo(move, turn)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Measures the empty region around move without marking it. Returns true only when that region
     * borders only the side to move and has 1 to 5 points: a 2-point area enclosed by black gives
     * {2,0}, which is true for black and false for white. Regions over 5 points, or ones that
     * border the opponent, are not treated as eyes.
     */
    public boolean isFillingSelfEye(int[] move) {
        int[] territory = getTerritory(move[0], move[1], null);
        if(territory[turn-1] == 0) {
            return false;
        } else if(territory[turn-1] > 5) { //too large to count as an eye
            return false;
        } else {
            return true;
        }
    }

    //HELPERS
    public void printMe() {
        for(int i=0;i<size;i++) {
            for(int j=0;j<size;j++) {
                System.out.print(this.board[i][j]+",");
            }
            System.out.println();
        }
    }
    /**
     * Linear scan comparing the first two entries; it serves as the visited check in the fills.
     */
    private static boolean listOfArrLengthTwoContains(final List<int[]> lst, final int[] arr) {
        for(int[] val: lst) {
            if(val[0] == arr[0] && val[1] == arr[1]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain holder with three public fields, used for countScore's result.
     */
    static class Triple<A,B,C> {
        public A first;
        public B second;
        public C third;

        public Triple(A first, B second, C third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }
}
