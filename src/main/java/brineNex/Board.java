package brineNex;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells hold 0 for empty, 1 for the player and -1 for the computer. Row 0 is the top, so tiles
 * settle toward the highest row index.
 */
public class Board {
	
	private final int numToWin = 4;
	public int[][] tiles;
	
	public Board(int rows, int cols){
		tiles = new int[rows][cols];
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[i].length; j++) {
				tiles[i][j] = 0;
			}
		}
	}

	/**
	 * A column accepts a tile only while its top cell is empty, so this lists the legal moves in
	 * increasing column order.
	 */
	public List<Integer> getAvailableCols(){
		List<Integer> availCols = new ArrayList<>();
		for (int j = 0; j < tiles[0].length; j++) {
			if (tiles[0][j] == 0)
				availCols.add(j);
		}
		return availCols;
	}
	
	/**
	 * Returns the row where the tile lands, or -1 for an out-of-range or full column. On an empty
	 * 6-row board the first tile in a column returns 5.
	 */
	public int insertTile(int insertCol, int player) {
		if (insertCol >= 0 && insertCol < tiles[0].length && tiles[0][insertCol] == 0) {
			int insertRow = 0;
			// Walks down while the cell below is empty and stops just above the first occupied
			// cell.
			for (int i = 0; i < tiles.length -1 && tiles[i+1][insertCol] == 0; i++) {
				insertRow = i+1;
			}
			tiles[insertRow][insertCol] = player;
			return insertRow;
		}else {
			return -1;
		}
	}
	
	/**
	 * True only when no cell is empty. It does not look for a winner, so callers also check win().
	 */
	public boolean draw() {
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[i].length; j++) {
				if (tiles[i][j] == 0)
					return false;
				}
		}
		return true;
	}
	
	/**
	 * Clears the topmost tile of the column and returns 1, but only when the column's top cell is
	 * empty. A full column returns 0 unchanged.
	 */
	public int removeTile(int insertCol){
		if (insertCol >= 0 && insertCol < tiles[0].length && tiles[0][insertCol] == 0) {
			int insertRow = 0;
			for (int i = 0; i < tiles.length -1 && tiles[i][insertCol] == 0; i++) {
				insertRow = i+1;
			}
			tiles[insertRow][insertCol] = 0;
			return 1;
		}else {
			return 0;
		}
	}
	
	/**
	 * Returns 1 or -1 for the side holding four in a line, else 0. If both sides have a line, 1 is
	 * reported.
	 */
	public int win() {
		
		int winsRows = winRows();
		int winsCols = winCols();
		int winsDiags = winDiags();
		
		if (winsRows == 1 || winsCols == 1 || winsDiags == 1) {
			return 1;
		}else if (winsRows == -1 || winsCols == -1 || winsDiags == -1) {
			return -1;
		}else {
			return 0;
		}
	}
	/**
	 * Down-right diagonals start on the left column and the top row, and down-left ones on the
	 * right column and the top row, so every diagonal is scanned. Corner diagonals are visited
	 * twice, which does not change the result.
	 */
	private int winDiags() {
		
		//main up
		for (int i = tiles.length-1; i >= 0; i--) {
			List<Tile> tilesInDiag = getListFromMainDiagonalStartingAt(i, 0);
			if (hasWinningSequence(tilesInDiag, 1))
				return 1;
			else if (hasWinningSequence(tilesInDiag, -1))
				return -1;
		}
		
		for (int j = 0; j < tiles[0].length; j++) {
			List<Tile> tilesInDiag = getListFromMainDiagonalStartingAt(0, j);
			if (hasWinningSequence(tilesInDiag, 1))
				return 1;
			else if (hasWinningSequence(tilesInDiag, -1))
				return -1;
		}
		
		// secondary up
		for (int i = tiles.length-1; i >= 0 ; i--) {
			List<Tile> tilesInDiag = getListFromSecondaryDiagonalStartingAt(i, tiles[i].length-1);
			if (hasWinningSequence(tilesInDiag, 1))
				return 1;
			else if (hasWinningSequence(tilesInDiag, -1))
				return -1;
		}
		
		for (int j = tiles[0].length-1; j >= 0 ; j--) {
			List<Tile> tilesInDiag = getListFromSecondaryDiagonalStartingAt(0, j);
			if (hasWinningSequence(tilesInDiag, 1))
				return 1;
			else if (hasWinningSequence(tilesInDiag, -1))
				return -1;
		}

		return 0;
	}
	private List<Tile> getListFromSecondaryDiagonalStartingAt(int i, int j) {
		List<Tile> list = new ArrayList<Tile>();
		while (i >= 0 && i < tiles.length && j >= 0 && j < tiles[i].length)
		{
			list.add(new Tile(i, j));
			i++;
			j--;
		}
		return list;
	}
	private List<Tile> getListFromMainDiagonalStartingAt(int i, int j) {
		List<Tile> list = new ArrayList<Tile>();
		while (i >= 0 && i < tiles.length && j >= 0 && j < tiles[i].length)
		{
			list.add(new Tile(i, j));
			i++;
			j++;
		}
		return list;
	}
	/**
	 * Slides a window of numToWin cells along the list. Lists shorter than numToWin never enter
	 * the loop and give false.
	 */
	private boolean hasWinningSequence(List<Tile> tilesList, int playerNum) {
		
		for (int i = 0; i <= tilesList.size()-numToWin; i++) {
			boolean isWinningSequence = true;
			for (int j = 0; j < numToWin && isWinningSequence; j++) {
				if (tiles[tilesList.get(i+j).i][tilesList.get(i+j).j] != playerNum)
					isWinningSequence = false;
			}
			if (isWinningSequence)
				return true;
		}
		
		return false;
	}
	private int winCols() {
		boolean player1Win = false;
		boolean player2Win = false;
		
		for (int j = 0; j < tiles[0].length; j++) {
			if (winCol(j, 1))
				player1Win = true;
		}
		for (int j = 0; j < tiles[0].length; j++) {
			if (winCol(j, -1))
				player2Win = true;
		}
		
		if (player1Win)
			return 1;
		else if (player2Win)
			return -1;
		else
			return 0;
		
	}
	public boolean winCol(int col, int player) {
		
		// A board with fewer than numToWin rows skips the loop and never reports a column win.
		for (int i = 0; i <= tiles.length-numToWin; i++) {
			boolean winThisSequance = true;
			for (int k = 0; winThisSequance && k < numToWin; k++) {
				if (tiles[i+k][col] != player) {
					winThisSequance = false;
				}
			}
			
			if (winThisSequance)
				return true;
		}
		return false;
	}
	private int winRows() {
		boolean player1Win = false;
		boolean player2Win = false;
		
		for (int i = 0; i < tiles.length; i++) {
			if (winRow(i, 1))
				player1Win = true;
			if (winRow(i, -1))
				player2Win = true;
		}
		
		if (player1Win)
			return 1;
		else if (player2Win)
			return -1;
		else
			return 0;
	}
	private boolean winRow(int row, int player) {
		
		for (int j = 0; j <= tiles[row].length-numToWin; j++) {
			boolean winThisSequance = true;
			for (int k = 0; winThisSequance && k < numToWin; k++) {
				if (tiles[row][j+k] != player) {
					winThisSequance = false;
				}
			}
			
			if (winThisSequance)
				return true;
		}
		
		
		return false;
	}

	@Override
	public String toString() {
		
		String text = "";
		
		text += "~~~~~~~~~~\n";
		
		for (int i = 0; i < tiles.length; i++) {
			text+="|";
			for (int j = 0; j < tiles[i].length; j++) {
				char tileChar = ' ';
				if (tiles[i][j] == 1) {
					tileChar = 'X';
				}else if (tiles[i][j] == -1){
					tileChar = 'O';
				}else {
					tileChar = ' ';
				}
				
				text += " " + tileChar +" |";
			}
			text += "\n";
		}
		
		text += " ";
		// Column labels are 1-based, matching the input Game.getPlayerMove expects.
		for (int j = 0; j < tiles[0].length; j++) {
			text += " " + (j+1) + "  ";
		}
		text += "\n";
		
		text += "~~~~~~~~~~\n";
		
		return text;
	}
	
}
