/*
 * Console checks of Utils, where each test prints true only when the result equals the expected
 * value exactly.
 */
package cylaTia;

public class Tests {

	public static void main(String[] args) {
		System.out.println("Angle calc test: "+calcAngleTest());
		System.out.println("distance calc test: "+calcDistanceTest());
		System.out.println("intersects test: "+intersectsTest()); 
	}

	/**
	 * The threshold is 0.9*3 + 0.9*3 = 5.4. Centres 1 apart intersect, while (5,7) and (50,70),
	 * about 77.4 apart, do not.
	 */
	private static boolean intersectsTest() {
		boolean b1 = Utils.intersects(new IOval() {

			public double getRadius() {
				return 3;
			}

			public Point getCenter() {
				return new Point(5,7);
			}

		}, new IOval() {

			public double getRadius() {
				return 3;
			}

			public Point getCenter() {
				return new Point(6,7);
			}
		});
		boolean b2 = Utils.intersects(new IOval() {

			public double getRadius() {
				return 3;
			}

			public Point getCenter() {
				return new Point(5,7);
			}

		}, new IOval() {

			public double getRadius() {
				return 3;
			}

			public Point getCenter() {
				return new Point(50,70);
			}
		});
		if(b1 == true && b2 == false) {
			return true;
		} else {
			return false;
		}
		
		
	}

	private static boolean calcAngleTest() {
		Point p1 = new Point(1,1);
		Point p2 = new Point(2,2);
		// dx is 1 and dy is 1-2 = -1, so atan(-1) = -π/4, which normalizes to 7π/4. It is compared
		// with ==, so it must match to the last bit.
		if(Utils.getAngle(p1, p2) == 5.497787143782138) {
			return true;
		} else {
			return false;
		}
	}
	
	private static boolean calcDistanceTest() {
		Point p1 = new Point(2,8);
		Point p2 = new Point(3,13);
		// dx is -1 and dy is -5, giving sqrt(1 + 25).
		if(Utils.getDistance(p1, p2) == Math.sqrt(26)) {
			return true;
		} else {
			return false;
		}
	}

}
