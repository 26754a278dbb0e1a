/*
 * Runs an evolution simulation in a Swing window, where 150 random creatures and one
 * user-controlled creature chase a single food item. On each tick, every creature reads the food
 * and its three nearest neighbours, updates its angle and speed, and moves. It then either dies at
 * zero energy, eats and reproduces, or settles a collision by energy. Deaths and births are
 * gathered during the pass and applied after it, so the list is never changed while it is being
 * iterated.
 */
package cylaTia;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JFrame;

public class Main {

	/**
	 * These are not final because initFrame replaces them with the panel's size. Creatures and the
	 * first food are placed before that, so they use 1600 by 900.
	 */
	static int WIDTH = 1600;
	static int HEIGHT = 900;
	static final int INITIAL_POPULATION = 150;
	
	static Draw draw;
	static List<Creature> creatures;
	static Food food;
	static Food fakeFood;
	static ControlledCreature userCreature;
	
	static boolean running = true;
	static boolean pause = false;
	
	final static int TICS_PER_SECOND = 30;
	/**
	 * The start values let the first creature seen set both. They only ever widen, so they record
	 * extremes over every creature ever alive, not the current population.
	 */
	static int maxGen;
	static int minGen;
	static int ticCount;
	
	
	public static void main(String[] args) throws InterruptedException {
		
		initCreatures();
		initFood();
		
		initFrame();
		
		initStats();
		
		startTime();
	}

	private static void initStats() {
		maxGen = -1;
		minGen = Integer.MAX_VALUE;
		ticCount = 0;
	}
	

	/**
	 * Number of ticks simulated per drawn frame.
	 */
	static int speed = 1;
	static Creature inspectionCreature;
	
	private static void startTime() throws InterruptedException {
		
		while(running) {
			
			if(!pause) {
					
				for(int i = 0 ; i < speed ; i++) {
					
					List<Creature> toRemove = new ArrayList<Creature>();
					List<Creature> toAdd = new ArrayList<Creature>();
				
					for (Creature c : creatures) {
						// Skips a creature that already lost a collision earlier in this tick.
						if (toRemove.contains(c)) {
							continue;
						}
						
						if(c.generationNum > maxGen) {
							maxGen = c.generationNum;
						}
						
						if(c.generationNum < minGen) {
							minGen = c.generationNum;
						}
						
						// update inputs and outputs
						Creature[] threeClosest = Utils.ThreeCreaturesClosestTo(c, creatures);
						c.updateInputs(food, threeClosest);
						c.updateAngleAndSpeed();
						
						// move
						c.move();
						
						// check for death (0 energy) and for eating (food is energy)
						if (c.energy <= 0) { // death
							toRemove.add(c);
						} else if (Utils.intersects(c, food)) { // eat food
							// The food moves at once, so creatures later in this same pass see the
							// new spot.
							initFood(); 
							c.energy = 50000;
							// Offspring join only after the pass, so they first act on the next
							// tick.
							toAdd.addAll(c.reproduce());
						
						} else { // compare intersections and eliminate accordingly
							
							Creature intersectsC = Utils.getIntersects(c, threeClosest);
							if(intersectsC != null) {
								// Collisions never remove the controlled creature, and it beats
								// any creature with energy of at most 8000.
								if(c instanceof ControlledCreature) {
									if(intersectsC.energy <= 8000) {
										toRemove.add(intersectsC);
									}
								} else if(intersectsC instanceof ControlledCreature) {
									if(c.energy <= 8000) {
										toRemove.add(c);
									}
								} else if(c.energy > 8000 || intersectsC.energy > 8000) {
									if(c.energy > 8000) {
										toRemove.add(intersectsC);
									} else {
										toRemove.add(c);
									}
								} else {
									// When both have at most 8000, the lower speed times energy
									// squared loses, and a tie removes intersectsC. For example,
									// speed 2 with energy 3000 gives 18,000,000, which beats speed
									// 1 with energy 4000 at 16,000,000.
									toRemove.add( (c.speed * c.energy * c.energy) < (intersectsC.speed * intersectsC.energy * intersectsC.energy) ? c : intersectsC);
								}
							}
						}
						
					}
					
					creatures.removeAll(toRemove);
					creatures.addAll(toAdd);
					ticCount++;
				}
				
				// draw stuff
				draw.debugString = getDebugString();
				draw.repaint();
			}
			
			// Sleeps even while paused, so the pause flag is checked about every 33 ms (1000/30
			// truncated).
			Thread.sleep((long) ( (double) 1000/TICS_PER_SECOND ));
		}
	}

	private static String getDebugString() {
		String str = "";
		str += "Population:" + creatures.size() + "\n";
		str += "Tic number:" + ticCount + "\n";
		str += "Max generation:"+ maxGen + "\n";
		str += "Min generation:"+ minGen + "\n";
		if(inspectionCreature != null) {
			double relativeAngle = Utils.getRelativeAngle(inspectionCreature, food, inspectionCreature.angle);
			double distance = Utils.getDistance(inspectionCreature.getCenter(), food.getCenter());
			str += "Inspection Creature:\n";
			str += "energy:"+ inspectionCreature.energy +"\n";
			str += "distance from food input:"+ inspectionCreature.nn.neurons[0][1][1] +"\n";
			str += "directoin to food input:"+ inspectionCreature.nn.neurons[0][0][1] +"\n";
			str += "distance from food input2:"+ distance +"\n";
			str += "directoin to food input2:"+ relativeAngle +"\n";
			str += "speed up:"+ inspectionCreature.nn.getOutputs()[0] +"\n";
			str += "speed down:"+ inspectionCreature.nn.getOutputs()[1] +"\n";
			str += "turn left:"+ inspectionCreature.nn.getOutputs()[2] +"\n";
			str += "turn right:"+ inspectionCreature.nn.getOutputs()[3] +"\n";
		}
		return str;
	}

	/**
	 * The bounds keep food out of the right and bottom 50 px. WIDTH and HEIGHT must be above 50,
	 * otherwise nextInt throws.
	 */
	private static void initFood() {
		Random r = new Random();
		food = new Food(new Point(r.nextInt(WIDTH-50), r.nextInt(HEIGHT-50)));
		fakeFood = new Food(new Point(r.nextInt(WIDTH-50), r.nextInt(HEIGHT-50)));
	}

	private static void initCreatures() {
		Random r = new Random();
		creatures = new ArrayList<Creature>();
		for(int i = 0 ; i < INITIAL_POPULATION ; i++) {
			creatures.add(new Creature(new Point(r.nextInt(WIDTH), r.nextInt(HEIGHT))));
		}
		userCreature = new ControlledCreature(new Point(r.nextInt(WIDTH), r.nextInt(HEIGHT)));
		creatures.add(userCreature);
		
	}

	private static void initFrame() {
		draw = new Draw();
		JFrame jf = new JFrame();
		jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		jf.setSize(WIDTH, HEIGHT);
		jf.add(draw);
		jf.setVisible(true);
		// Adopts the panel's reported size for all later placement.
		WIDTH = draw.getWidth();
		HEIGHT = draw.getHeight();
	}
}
