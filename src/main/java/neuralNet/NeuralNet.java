package neuralNet;

import java.util.List;

/**
 * Feed-forward sigmoid net trained by gradient descent. A neuron's weights are its outgoing
 * connections; index i must reach position i of the next layer.
 */
public class NeuralNet {

	public Neuron[][] net; // outer matrix is [layer][neuronInLayers]
	private double[] targets;
	private double totalError;
	private double[] outputsError;

	public NeuralNet(int[] layerSizes) {
		net = new Neuron[layerSizes.length][];
		for(int l = 0; l < layerSizes.length; l++) {
			net[l] = new Neuron[layerSizes[l]];
			for(int i = 0; i < layerSizes[l]; i++) {
				net[l][i] = new Neuron(false, i, "l" + l + "n" + i);
			}
		}
		// Connections are added in the next layer's order, so index i leads to neuron i.
		for(int l = 0; l < net.length - 1; l++) {
			for(Neuron neuron : net[l]) {
				for(Neuron next : net[l + 1]) {
					neuron.addConection(Math.random(), next);
				}
			}
		}
		this.targets = new double[net[net.length - 1].length];
		outputsError = new double[net[net.length - 1].length];
	}
	
	public NeuralNet(Neuron[][] net) {
		this.net = net;
		this.targets = new double[net[net.length - 1].length];
		outputsError = new double[net[net.length - 1].length];
	}

	/**
	 * Values fill the first slots of layer 0, so bias neurons must come after the real inputs.
	 */
	public void setInputs(double[] inputs) throws Exception {
		int numOfInputs = getNumOfInputs();
		if(inputs.length != numOfInputs) {
			throw new Exception("Number of inputs doesn't match");
		}
		for(int i = 0; i < numOfInputs; i++) {
			net[0][i].out = inputs[i];
		}
	}
	
	public void train(int times) {
		for(int i = 0; i < times; i++) {
			// Order matters: errors read the outs from forward, and backpropagation reads those
			// outs and the targets.
			forward();
			outputsErrors();
			totalError();
			backpropagation();
		}
	}

	public void forward() {
		// Every neuron in layer l, bias included, needs a weight at index i; bias neurons in the
		// next layer are skipped and keep their out.
		for(int l = 0; l < net.length - 1; l++) {
			for(int i = 0; i < net[l + 1].length ; i++) {
				if(!net[l+1][i].bias) {
					double sum = 0;
					for(int j = 0; j < net[l].length; j++) {
						sum += net[l][j].weights.get(i).weight * net[l][j].out;
					}
					net[l+1][i].net = sum;
					net[l+1][i].activaionFunc();
				}			
			}
		}
	}

	/**
	 * returns an array with the neural net network outputs
	 * @return an array with the neural net network outputs
	 */
	public double[] getOutputs() {
		double[] outs = new double[net[net.length - 1].length];
		for(int i = 0; i < net[net.length - 1].length; i++) {
			outs[i] = net[net.length - 1][i].out;
		}
		return outs;
	}
	
	/**
	 * print out the neural net network outputs
	 */
	public void printOutputs() { 
		double[] outs = getOutputs();
		String str = "Outputs: ";
		for(int i = 0; i < outs.length; i++) {
			str += outs[i] + ",";
		}
		System.out.println(str);
	}

	private int getNumOfInputs() {
		int inputs = net[0].length;
		
		for(int i = 0; i < net[0].length; i++) {
			if(net[0][i].bias) {
				inputs--;
			}
		}
		
		return inputs;
	}

	// set the output targets
	public void setTargets(double[] newTargets) throws Exception {
		// make sure newTarget size == net[net.length - 1].length
		if(newTargets.length != net[net.length - 1].length) {
			throw new Exception("Number of targets doesn't match number of outputs");
		}
		for(int i = 0; i< newTargets.length; i++) {
			targets[i] = newTargets[i];
		}
	}
	
	public double[] outputsErrors() {
		for(int i = 0; i < net[net.length -1].length; i++) {
			// Half the squared error, so its derivative is simply -(target - out).
			outputsError[i] = 0.5 * Math.pow(targets[i] - net[net.length-1][i].out, 2);
		}

		return outputsError;
	}
	
	public double totalError() {
		// Sums the values from the last outputsErrors call without recomputing them.
		double sum = 0;
		for(int i = 0; i < outputsError.length; i++) {
			sum += outputsError[i];
		}
		totalError = sum;
		return sum;
	}
	
	public void backpropagation() {
		
		double learningRate = 0.5;

		// calculate new weights
		for(int l = net.length - 2; l >= 0; l--) {
			for(int i = 0; i < net[l].length; i++) {
				Neuron neuron = net[l][i];
				// Bias neurons are skipped, so their outgoing weights keep their initial values.
				if(!neuron.bias) {
					List<Neuron.Weight> weightsList = neuron.weights;
					for(Neuron.Weight weight : weightsList) {
						double weightGradient =  getWeightGradient(l, i, weight);
						weight.newWeight = weight.weight;
						weight.newWeight -= learningRate * weightGradient;
					}
				}
			}
		}
		
		// update all weights at once so that original weights used in gradient descent (backprop) 
		for(int l = net.length - 2; l >= 0; l--) {
			for(int i = 0; i < net[l].length; i++) {
				Neuron neuron = net[l][i];
				if(!neuron.bias) {
					List<Neuron.Weight> weightsList = neuron.weights;
					for(Neuron.Weight weight : weightsList) {
						weight.weight =  weight.newWeight;
					}
				}
			}
		}
	}
	
	private double getWeightGradient(int layer, int neuron, Neuron.Weight weight) {
		// Chain rule: dE/dout and dout/dnet of the target, times dnet/dw, which is the source
		// neuron's out.
		return totalErrorToOut(layer + 1, weight.neuron) * outToNet(weight) * netToWeight(layer, neuron, weight); // neuron in next layer
	}

	private double netToWeight(int layer, int neuron, Neuron.Weight weight) {
		return net[layer][neuron].out;
	}

	private double outToNet(Neuron.Weight weight) {
		// Sigmoid derivative, cached on the target for earlier layers.
		double deriReslt = weight.neuron.out * (1-weight.neuron.out);
		weight.neuron.outToNet = deriReslt;
		return deriReslt;
	}

	/**
	 * derivative of the total error with respect to the output of the given neuron
	 * @param layer the layer of the given neuron
	 * @param neuron from the next layer
	 * @return the derivative of the total error with respect to the neuron's output
	 */
	private double totalErrorToOut(int layer, Neuron neuron) {
		if(layer == net.length - 1) {
			// posInLayer picks the target, so it must equal the neuron's index in the output
			// layer.
			double result = -1 * (targets[neuron.posInLayer] - neuron.out);
			neuron.totalToOut = result;
			return result;
		} else { // assumes that all layers are fully connected
			double sum = 0;
			for(int i = 0; i < net[layer + 1].length; i++) {
				if(!net[layer+1][i].bias) {
					// Uses next-layer values cached earlier in this same pass.
					double resultForConnection = net[layer+1][i].totalToOut * net[layer+1][i].outToNet * neuron.weights.get(i).weight;
					sum += resultForConnection;
				}
			}
			neuron.totalToOut = sum;
			return sum;
		}
	}
}
