/*
 * A network node. net holds its weighted input sum and out holds its sigmoid output. Its list of
 * Weight links points to neurons in the next layer. NeuralNet reads and writes these fields during
 * forward and backward passes. totalToOut and outToNet store derivatives that earlier layers
 * reuse.
 */
package neuralNet2;

import java.util.ArrayList;
import java.util.List;

public class Neuron {
	
	public double net;
	public double out;
	boolean bias; 
	//help stats
	int posInLayer;
	/**
	 * Entry i must point to the next-layer neuron at position i, because forward reads
	 * weights.get(i).
	 */
	public List<Weight> weights;
	String name = "";
	double totalToOut = 0;
	double outToNet = 0;
	
	public Neuron(boolean bias, int posInLayer, String name) {
		this.net = 0;
		this.out = 0;
		this.bias = bias;
		this.weights = new ArrayList<Weight>();
		this.posInLayer=posInLayer;
		this.name=name;
	}
	
	public Neuron(boolean bias, int posInLayer) {
		this.net = 0;   
		this.out = 0;
		this.bias = bias;
		this.weights = new ArrayList<Weight>();
		this.posInLayer=posInLayer;
	}
	
	public Neuron(double net, double out, boolean bias,int posInLayer, String name) {
		this.net = net;
		this.out = out;
		this.bias = bias;
		this.weights = new ArrayList<Weight>();
		this.posInLayer = posInLayer;
		this.name = name;
	}
	
	public void addConection(double weight, Neuron neuron) {
		weights.add(new Weight(weight,neuron));
	}
	
	/**
	 * net must be set first. For example, net 0 gives out 0.5.
	 */
	public double activaionFunc() {
		double sigmoidResult = sigmoid(net);
		out = sigmoidResult;
		return sigmoidResult;
	} 
	
	
	///
	///private methods
	///
	
	private double sigmoid(double input) {
		return 1/(1+Math.pow(Math.E,-input));
	}

	//neuron is the neuron in the next layer that this connection leads to
	public static class Weight{
		public double weight;
		/**
		 * Holds the updated value until every gradient has been computed with the old weights.
		 */
		public double newWeight;
		Neuron neuron;
		public Weight(double weight, Neuron neuron) {
			this.weight = weight;
			this.neuron = neuron;
		}
	}

}
