package cylaTia;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import privaFen.NeuralNetwork;

/**
 * Steers with its network: inputs are the direction and distance to the food and to the three
 * closest creatures, outputs are speed up, speed down, turn left and turn right.
 */
public class Creature implements IOval {
	
	static final int[] NN_LAYERS = {8, 10, 4};
	static final double RADIUS = 6;
	static final double ENERGY_FROM_FOOD = 50000;
	static final double ENERGY_PER_TIC = 2;
	static final double ENERGY_PER_SPEED = 3;
	static final double MAX_SPEED = 5;
	static final double ACCELERATION = 0.2;
	static final double TURN_RATE = 0.1;
	static final int CHILDREN_PER_MEAL = 3;
	static final double CHILD_DISTANCE = 30;
	static final double MUTATION_STRENGTH = 0.1;
	
	int generationNum;
	double energy;
	double speed;
	double angle;
	NeuralNetwork nn;
	
	private Point center;
	
	public Creature(Point center) {
		this.center = center;
		nn = new NeuralNetwork(NN_LAYERS);
		generationNum = 0;
		energy = ENERGY_FROM_FOOD;
		speed = 0;
		angle = new Random().nextDouble() * Math.PI * 2;
	}
	
	/**
	 * Input 2k is a direction relative to the heading, divided by 2pi, and input 2k+1 a distance,
	 * divided by the window's diagonal: first the food, then up to three creatures (0 where fewer).
	 */
	public void updateInputs(Food food, Creature[] threeClosest) {
		double[] inputs = new double[NN_LAYERS[0]];
		inputs[0] = Utils.getRelativeAngle(this, food, angle) / (Math.PI * 2);
		inputs[1] = scaleDistance(food);
		for(int i = 0 ; i < threeClosest.length ; i++) {
			inputs[2 + i * 2] = Utils.getRelativeAngle(this, threeClosest[i], angle) / (Math.PI * 2);
			inputs[3 + i * 2] = scaleDistance(threeClosest[i]);
		}
		nn.setInputs(inputs);
	}
	
	private double scaleDistance(IOval other) {
		double diagonal = Math.sqrt(Main.WIDTH * Main.WIDTH + Main.HEIGHT * Main.HEIGHT);
		return Math.min(Utils.getDistance(center, other.getCenter()) / diagonal, 1);
	}
	
	public void updateAngleAndSpeed() {
		nn.forwardPropagation();
		double[] outputs = nn.getOutputs();
		steer(outputs[0] - outputs[1], outputs[2] - outputs[3]);
	}
	
	/**
	 * Speed stays within [0, MAX_SPEED]; a positive turn is to the left.
	 */
	void steer(double speedChange, double turn) {
		speed = Math.min(Math.max(speed + speedChange * ACCELERATION, 0), MAX_SPEED);
		angle = Utils.normalizeAngle(angle + turn * TURN_RATE);
	}
	
	/**
	 * Moves speed along angle (screen y grows downward), stays inside the window and spends
	 * energy, more at higher speed.
	 */
	public void move() {
		center.x = Math.min(Math.max(center.x + speed * Math.cos(angle), 0), Main.WIDTH);
		center.y = Math.min(Math.max(center.y - speed * Math.sin(angle), 0), Main.HEIGHT);
		energy -= ENERGY_PER_TIC + ENERGY_PER_SPEED * speed;
	}
	
	/**
	 * Children are placed around the parent, one generation later, with mutated copies of its
	 * weights.
	 */
	public List<Creature> reproduce() {
		Random r = new Random();
		List<Creature> children = new ArrayList<Creature>();
		for(int i = 0 ; i < CHILDREN_PER_MEAL ; i++) {
			double direction = r.nextDouble() * Math.PI * 2;
			Creature child = new Creature(new Point(center.x + CHILD_DISTANCE * Math.cos(direction), center.y + CHILD_DISTANCE * Math.sin(direction)));
			child.generationNum = generationNum + 1;
			child.nn.weights = NeuralNetwork.copy3DArr(nn.weights);
			for(double[][] layer : child.nn.weights) {
				for(double[] weights : layer) {
					for(int j = 0 ; j < weights.length ; j++) {
						weights[j] += r.nextGaussian() * MUTATION_STRENGTH;
					}
				}
			}
			children.add(child);
		}
		return children;
	}

	public double getRadius() {
		return RADIUS;
	}

	public Point getCenter() {
		return center;
	}
	
}
