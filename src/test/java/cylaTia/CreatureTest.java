/*
 * Tests cylaTia's creatures: the printout of Tests.main, the network inputs, movement and energy
 * cost, reproduction, and how Draw's listeners reach Main's static state. The tests share those
 * static fields.
 */
package cylaTia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import testutil.Console;

class CreatureTest {

	@Test
	void testsPrintTrueThreeTimes() throws Exception {
		String printed = Console.run("", () -> Tests.main(null));
		// ": true" must appear exactly three times.
		assertEquals(3, printed.split(": true").length - 1);
	}

	@Test
	void inputsAreDirectionAndDistanceOfFoodAndClosestCreatures() {
		Creature c = new Creature(new Point(100, 100));
		c.angle = Math.PI / 4;
		Food food = new Food(new Point(300, 100));
		Creature other = new Creature(new Point(100, 40));
		// The creature itself is left out, so two remain, nearest first: other at 60 comes before
		// the one at (900, 800).
		Creature[] closest = Utils.ThreeCreaturesClosestTo(c, List.of(c, new Creature(new Point(900, 800)), other));
		assertEquals(2, closest.length);
		assertSame(other, closest[0]);
		// Only one neighbour is given, so inputs 4 to 7 stay 0.
		c.updateInputs(food, new Creature[] {other});
		double diagonal = Math.sqrt(Main.WIDTH * Main.WIDTH + Main.HEIGHT * Main.HEIGHT);
		double[] expected = {Utils.getRelativeAngle(c, food, c.angle) / (Math.PI * 2), 200 / diagonal,
				Utils.getRelativeAngle(c, other, c.angle) / (Math.PI * 2), 60 / diagonal, 0, 0, 0, 0};
		for(int i = 0 ; i < expected.length ; i++) {
			assertEquals(expected[i], c.nn.neurons[0][i][1], 1e-12);
		}
		// Food straight right while heading at pi/4 is -pi/4 relative, brought into 0 to 2pi as
		// 7pi/4, which gives 0.875.
		assertEquals(0.875, expected[0], 1e-12);
	}

	@Test
	void moveGoesAlongTheHeadingAndSpendsEnergy() {
		Creature c = new Creature(new Point(100, 100));
		// Heading pi/2 points up the screen, so y falls by the speed 3 and x is unchanged.
		c.angle = Math.PI / 2;
		c.speed = 3;
		double energy = c.energy;
		c.move();
		assertEquals(100, c.getCenter().x, 1e-9);
		assertEquals(97, c.getCenter().y, 1e-9);
		assertTrue(c.energy < energy);
		double slowCost = energy - c.energy;
		c.speed = 0;
		energy = c.energy;
		c.move();
		// At speed 0 the cost is ENERGY_PER_TIC, 2, below 2 + 3*3 = 11 at speed 3.
		assertTrue(energy - c.energy < slowCost);
	}

	@Test
	void childrenAreOneGenerationLaterWithChangedCopiesOfTheWeights() {
		Creature parent = new Creature(new Point(500, 500));
		parent.generationNum = 4;
		double[][][] parentWeights = privaFen.NeuralNetwork.copy3DArr(parent.nn.weights);
		List<Creature> children = parent.reproduce();
		assertEquals(Creature.CHILDREN_PER_MEAL, children.size());
		for(Creature child : children) {
			assertEquals(5, child.generationNum);
			// Gaussian mutation with strength 0.1 changes the copies, and the check on one weight
			// stays within 1.
			assertFalse(Arrays.deepEquals(parentWeights, child.nn.weights));
			assertTrue(Math.abs(child.nn.weights[0][0][0] - parentWeights[0][0][0]) < 1);
			// Children are placed CHILD_DISTANCE, 30, from the parent.
			assertTrue(Utils.getDistance(child.getCenter(), parent.getCenter()) < 50);
		}
		// The parent's own weights must be left as they were.
		assertTrue(Arrays.deepEquals(parentWeights, parent.nn.weights));
	}

	@Test
	void theWindowsKeysAndClicksReachTheSimulation() {
		Main.userCreature = new ControlledCreature(new Point(200, 200));
		Main.creatures = new ArrayList<Creature>(List.of(new Creature(new Point(50, 50)), Main.userCreature));
		Draw draw = new Draw();
		double angle = Main.userCreature.angle;
		key(draw, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		key(draw, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		Main.userCreature.updateAngleAndSpeed();
		// Left gives a turn of +1 and up a speed change of +1, so one update turns by TURN_RATE
		// and raises speed from 0 to ACCELERATION.
		assertEquals(Utils.normalizeAngle(angle + Creature.TURN_RATE), Main.userCreature.angle, 1e-12);
		assertEquals(Creature.ACCELERATION, Main.userCreature.speed, 1e-12);
		key(draw, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		key(draw, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		Main.userCreature.updateAngleAndSpeed();
		// With both flags cleared the speed change is 0, so the speed stays.
		assertEquals(Creature.ACCELERATION, Main.userCreature.speed, 1e-12);

		key(draw, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ' ');
		assertTrue(Main.pause);
		key(draw, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '+');
		assertEquals(2, Main.speed);
		key(draw, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '-');
		key(draw, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, '-');
		// The second '-' is held at the floor of 1.
		assertEquals(1, Main.speed);

		// The click at (60, 45) is about 11 from the creature at (50, 50) and about 209 from the
		// user's creature.
		draw.getMouseListeners()[0].mousePressed(new MouseEvent(draw, MouseEvent.MOUSE_PRESSED, 0, 0, 60, 45, 1, false));
		assertSame(Main.creatures.get(0), Main.inspectionCreature);
	}

	private static void key(Draw draw, int id, int code, char ch) {
		// The listeners are called directly, with no window or event queue.
		KeyEvent e = new KeyEvent(draw, id, 0, 0, code, ch);
		if(id == KeyEvent.KEY_PRESSED) {
			draw.getKeyListeners()[0].keyPressed(e);
		} else if(id == KeyEvent.KEY_RELEASED) {
			draw.getKeyListeners()[0].keyReleased(e);
		} else {
			draw.getKeyListeners()[0].keyTyped(e);
		}
	}
}
