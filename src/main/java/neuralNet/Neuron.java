/*
 * A network node: net holds its weighted input sum, out holds its sigmoid, and weights lists its
 * outgoing connections in next-layer order.
 */
package neuralNet;

import java.util.ArrayList;
import java.util.List;

public class Neuron {
	
	double net;
	double out;
	boolean bias;
	/**
	 * For output neurons, this indexes the matching target.
	 */
	int posInLayer;
	List<Weight> weights;
	
	String name;

	/**
	 * Cached by backpropagation so the earlier layer's gradients can reuse them.
	 */
	double totalToOut = 0;
	double outToNet = 0;
	
	public Neuron(boolean bias, int posInLayer, String name) {
		this.net = 0;
		this.out = 0;
		this.bias = bias;
		this.weights = new ArrayList<Weight>();
		this.posInLayer = posInLayer;
		this.name = name;
	}
	
	public Neuron(double net, double out, boolean bias, int posInLayer, String name) {
		this.net = net;
		this.out = out;
		this.bias = bias;
		this.weights = new ArrayList<Weight>();
		this.posInLayer = posInLayer;
		this.name = name;
	}

	public void addConection(double weight, Neuron neuron) {
		weights.add(new Weight(weight, neuron));
	}
	
	public double activaionFunc() {
		double sigmoidResult = sigmoid(net);
		out = sigmoidResult;
		return sigmoidResult;
	}
	
	private double sigmoid(double input) {
		// For example, a net of 0 gives 0.5.
		return 1.0 / (1.0 + Math.pow(Math.E, -input));
	}

	public class Weight {
		double weight;
		/**
		 * Staged here so that every gradient in a pass uses the old weights.
		 */
		double newWeight;
		Neuron neuron;
		
		public Weight(double weight, Neuron target) {
			this.weight = weight;
			this.neuron = target;
		}
	}
	
}
