package cylaTia;

/**
 * The user's creature: the arrow keys, not its network, steer it.
 */
public class ControlledCreature extends Creature {
	
	boolean up;
	boolean down;
	boolean left;
	boolean right;
	
	public ControlledCreature(Point center) {
		super(center);
	}
	
	@Override
	public void updateAngleAndSpeed() {
		steer((up ? 1 : 0) - (down ? 1 : 0), (left ? 1 : 0) - (right ? 1 : 0));
	}
	
}
