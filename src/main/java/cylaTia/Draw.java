/*
 * Swing panel that draws the simulation from Main's static state and turns user input into changes
 * of that state. A mouse press sets Main.inspectionCreature, typed keys toggle Main.pause or
 * change Main.speed, and arrow presses and releases set the direction flags of Main.userCreature,
 * which its updateAngleAndSpeed reads later. Painting reads Main.food and a snapshot array of
 * Main.creatures, then draws debugString one line per row.
 */
package cylaTia;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Paints the food, the creatures and the statistics. A click picks the nearest creature for
 * inspection, space pauses, + and - change the speed and the arrow keys steer the user's creature.
 */
public class Draw extends JPanel {
	
	String debugString = "";
	
	public Draw() {
		// Key events only reach a focused component, so the click handler below also requests
		// focus to make typing work after a click on the panel.
		setFocusable(true);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				Main.inspectionCreature = closestCreatureTo(new Point(e.getX(), e.getY()));
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if(e.getKeyChar() == ' ') {
					Main.pause = !Main.pause;
				} else if(e.getKeyChar() == '+') {
					Main.speed++;
				} else if(e.getKeyChar() == '-') {
					// Speed never drops below 1, while '+' has no upper bound.
					Main.speed = Math.max(Main.speed - 1, 1);
				}
			}
			public void keyPressed(KeyEvent e) {
				steer(e.getKeyCode(), true);
			}
			public void keyReleased(KeyEvent e) {
				steer(e.getKeyCode(), false);
			}
		});
	}
	
	/**
	 * A press sets a flag and a release clears it, so two held keys stay set together; with no
	 * user creature the key is ignored.
	 */
	private void steer(int keyCode, boolean pressed) {
		ControlledCreature c = Main.userCreature;
		if(c == null) {
			return;
		}
		if(keyCode == KeyEvent.VK_UP) {
			c.up = pressed;
		} else if(keyCode == KeyEvent.VK_DOWN) {
			c.down = pressed;
		} else if(keyCode == KeyEvent.VK_LEFT) {
			c.left = pressed;
		} else if(keyCode == KeyEvent.VK_RIGHT) {
			c.right = pressed;
		}
	}
	
	/**
	 * The simulation thread changes the list while this runs, so it works on a copy, in which
	 * a removed slot may be null.
	 */
	private static Creature[] getCreatures() {
		return Main.creatures.toArray(new Creature[0]);
	}
	
	private static Creature closestCreatureTo(Point p) {
		Creature closest = null;
		for(Creature c : getCreatures()) {
			// Null slots of the snapshot are skipped, and on equal distance the earlier creature
			// is kept; with no creatures null is returned, which clears the inspection.
			if(c != null && (closest == null || Utils.getDistance(c.getCenter(), p) < Utils.getDistance(closest.getCenter(), p))) {
				closest = c;
			}
		}
		return closest;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Read once, so the null check and the drawing use the same object.
		Food food = Main.food;
		if(food != null) {
			g.setColor(Color.GREEN);
			fillOval(g, food);
		}
		if(Main.creatures != null) {
			for(Creature c : getCreatures()) {
				if(c != null) {
					// The inspection colour is checked first, so an inspected user creature is
					// drawn orange, not red.
					if(c == Main.inspectionCreature) {
						g.setColor(Color.ORANGE);
					} else if(c == Main.userCreature) {
						g.setColor(Color.RED);
					} else {
						g.setColor(Color.BLUE);
					}
					fillOval(g, c);
					Point center = c.getCenter();
					// The heading line is twice the radius long, and its y is subtracted because
					// screen y grows downward, as in Creature.move.
					g.drawLine((int) center.x, (int) center.y, (int) (center.x + c.getRadius() * 2 * Math.cos(c.angle)), (int) (center.y - c.getRadius() * 2 * Math.sin(c.angle)));
				}
			}
		}
		g.setColor(Color.BLACK);
		String[] lines = debugString.split("\n");
		for(int i = 0 ; i < lines.length ; i++) {
			// Each line sits one font height below the last, starting at y 20.
			g.drawString(lines[i], 10, 20 + i * g.getFontMetrics().getHeight());
		}
	}
	
	private void fillOval(Graphics g, IOval oval) {
		Point center = oval.getCenter();
		int r = (int) oval.getRadius();
		// The box is the center minus the radius, truncated to int: center (100.7, 50) with radius
		// 6 gives x 94, y 44 and a 12 by 12 box.
		g.fillOval((int) center.x - r, (int) center.y - r, r * 2, r * 2);
	}
	
}
