package brineNex;

/**
 * A cell of the board: row i and column j.
 */
public class Tile {
	
	public int i;
	public int j;
	
	public Tile(int i, int j) {
		this.i = i;
		this.j = j;
	}
	
}
