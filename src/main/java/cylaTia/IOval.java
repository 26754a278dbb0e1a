package cylaTia;

/**
 * A circle on the screen, as Utils.intersects tests it.
 */
public interface IOval {
	
	public double getRadius();
	
	public Point getCenter();
	
}
