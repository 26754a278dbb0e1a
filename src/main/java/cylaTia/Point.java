package cylaTia;

/**
 * A position in the window; x grows to the right and y downward.
 */
public class Point {
	
	public double x;
	public double y;
	
	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
}
