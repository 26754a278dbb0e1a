package cylaTia;

import java.util.ArrayList;
import java.util.List;

public class Utils {

	/**
	 * calulates the absolute angle from point one to point two
	 * returned value is in radiens
	 * @param one start of vector (point)
	 * @param two end of vector (point)
	 * @return absolute angle from one to two [0, 2pi)
	 */
	public static double getAngle(Point one, Point two) {
		double dx = two.x - one.x;
		// So a target above the start gives a positive angle.
		double dy = one.y - two.y; // y axis is in opposite direction than a cartesian system
		// With dx 0 the division gives infinity and atan returns plus or minus pi/2; two equal
		// points give 0/0 and a NaN result.
		double angle = Math.atan(dy/dx);
		// atan only covers (-pi/2, pi/2), so vectors pointing left need a half turn.
		if(dx < 0) {
			angle += Math.PI;
		}
		return normalizeAngle(angle);
	}

	/**
	 * normalize a given angle to be in the range [0, 2pi)
	 * @param angle to be normalized
	 * @return angle normalized to the range of [0, 2pi)
	 */
	public static double normalizeAngle(double angle) {
		// Java's % keeps the dividend's sign, so negative angles are shifted up by 2pi; -pi/4
		// becomes 7pi/4.
		angle %= Math.PI*2;
		return  angle < 0 ? Math.PI*2 + angle: angle;
	}
	
	/**
	 * calculates the distance between two given points
	 * @param p1 first point
	 * @param p2 second point
	 * @return the distance between the two given points
	 */
	public static double getDistance(Point p1, Point p2) {
		return Math.sqrt(Math.pow(p1.x-p2.x, 2)+Math.pow(p1.y-p2.y, 2));
	}
	
	/**
	 * determines wether two IOval are intersecting
	 * @param one any IOval object
	 * @param two any IOval object
	 * @return true if and only if the two given IOval are intersecting
	 */
	public static boolean intersects(IOval one, IOval two) {
		// Only 90% of each radius counts, so circles must overlap slightly; merely touching is not
		// enough.
		if(getDistance(one.getCenter(), two.getCenter()) < (one.getRadius() * 0.9) + (two.getRadius() * 0.9)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * computes the angle difference between center of one to center of two and the (absoulte) angle of one
	 * @param one IOval starting point of vector
	 * @param two IOval end point of vector
	 * @param currentAngleOne the angle of one
	 * @return the angle difference between center of one to center of two and currentAngleOne, normalized to [0, 2pi)
	 */
	public static double getRelativeAngle(IOval one, IOval two, double currentAngleOne) {
		double angleOneToTwo = getAngle(one.getCenter(), two.getCenter());
		double angleDiff = angleOneToTwo - currentAngleOne;
		return normalizeAngle(angleDiff);
	}

	/**
	 * gets up to 3 creatures closest to source ordered from closest to furthest
	 * @param source basis for finding distance 
	 * @param creatures the list of creatures to find closest from
	 * @return an array of up to 3 creatures closest to source in creatures ordered from closest to furthest
	 */
	public static Creature[] ThreeCreaturesClosestTo(Creature source, List<Creature> creatures) {
		ArrayList<Creature> closest = new ArrayList<Creature>();
		
		for(int i = 0; i < 3; i++) {
			Creature minDistanceCreature = null;
			// Larger than any distance inside the window (1600*900 against a diagonal of about
			// 1836).
			double minDistance = (Main.HEIGHT * Main.WIDTH);
			for (Creature c : creatures) {
				// Identity checks skip source and creatures already chosen.
				if(c != source && !closest.contains(c)) {
					double dis = getDistance(c.getCenter(), source.getCenter());
					if(dis < minDistance) {
						minDistance = dis;
						minDistanceCreature = c;
					}
				}
			}
			
			if(minDistanceCreature != null) {
				closest.add(minDistanceCreature);
			}
		}
		
		return closest.toArray(new Creature[closest.size()]);
	}

	/**
	 * intersects c with every c1 in creatures 
	 * @param c creature
	 * @param creatures creatures intersected with c
	 * @return the first creature in creatures that intersects with c, null if no intersection
	 */
	public static Creature getIntersects(Creature c, Creature[] creatures) {
		// Checked in array order, so with a closest-first array the nearest intersecting creature
		// wins.
		for(Creature oc : creatures) {
			if(intersects(c, oc)) {
				return oc;
			}
		}
		return null;
	}
	
}
