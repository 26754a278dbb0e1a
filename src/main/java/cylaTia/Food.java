/*
 * The food: a circle of radius 20 around a center given at construction.
 */
package cylaTia;

public class Food implements IOval {
	
	static final double RADIUS = 20;
	
	private Point center;
	
	public Food(Point center) {
		this.center = center;
	}

	public double getRadius() {
		return RADIUS;
	}

	public Point getCenter() {
		return center;
	}
	
}
