package neuralNet2;

import java.util.List;

public class NeuralNet {

	//one more dimension to array which store the values for the neurons in each layer
	public Neuron[][] net;
	private double[] targets;
	private double totalError;
	private double[] outputsError;
	
	///
	/// public methods
	///
	
	//fully connected net without biases, weight index i of a neuron leads to neuron i of the next layer
	public NeuralNet(int[] layerSizes) {
		net = new Neuron[layerSizes.length][];
		for(int l=0;l<layerSizes.length;l++) {
			net[l] = new Neuron[layerSizes[l]];
			for(int i=0;i<layerSizes[l];i++)
				net[l][i]=new Neuron(false,i);
		}
		for(int l=0;l<net.length-1;l++)
			for(Neuron neuron: net[l])
				for(Neuron next: net[l+1])
					neuron.addConection(Math.random(), next);
		targets = new double[net[net.length-1].length];
		outputsError = new double[net[net.length-1].length];
	}
	
	//constructor which creates net to fit inputNum,hiddenNum and outputNum, with biasInputWeight and biasHiddenWeight
		//biasInputWeight and biasHiddenWeight are the weight of each connection that the biases have.
	public NeuralNet(int inputs, int hiddens, int outputs, double biasInputWeight, double biasHiddenWeight) {
		// A bias neuron exists only for a nonzero bias weight and sits at the last index of its
		// layer.
		Neuron[] inputsArr = new Neuron[inputs+(biasInputWeight == 0 ? 0 : 1)];
		Neuron[] hiddensArr = new Neuron[hiddens+(biasHiddenWeight==0 ? 0:1)];
		Neuron[] outputsArr = new Neuron[outputs];		
		for(int i=0;i<inputs;i++) 
			inputsArr[i]=new Neuron(false,i);
		if(biasInputWeight != 0) {
			inputsArr[inputs] = new Neuron(true,inputs);
			inputsArr[inputs].out=1;
		}
		for(int i=0;i<hiddens;i++)
			hiddensArr[i]=new Neuron(false,i);
		if(biasHiddenWeight != 0) {
			hiddensArr[hiddens]=new Neuron(true,hiddens);
			hiddensArr[hiddens].out=1;
		}
		for(int i=0;i<outputsArr.length;i++) 
			outputsArr[i]=new Neuron(false,i);
		for(int i=0;i<inputs;i++) 
			for(int j=0;j<hiddens;j++)
				inputsArr[i].addConection(Math.random(), hiddensArr[j]);
			// Runs once after the nested loops and connects the bias neuron to every non-bias
			// hidden neuron.
			if(biasInputWeight != 0) 
				for(int j=0;j<hiddens;j++)
					inputsArr[inputs].addConection(biasInputWeight,hiddensArr[j]);
		for(int i=0;i<hiddens;i++)
			for(int j=0;j<outputs;j++)
				hiddensArr[i].addConection(Math.random(),outputsArr[j]);
			if(biasHiddenWeight != 0) 
				for(int j=0;j<outputs;j++)
					hiddensArr[hiddens].addConection(biasHiddenWeight, outputsArr[j]);	
		net = new Neuron[][] {inputsArr,hiddensArr,outputsArr};
		targets = new double[net[net.length-1].length];
		outputsError = new double[net[net.length-1].length];
	} 
	
	public NeuralNet(Neuron[][] net) {
		this.net = net;
		targets = new double[net[net.length-1].length];
		outputsError = new double[net[net.length-1].length];	
	}
	
	public void setInputs(double[] inputs) throws Exception {
		int numOfInputs = getNumOfInputs();
		if(inputs.length != numOfInputs) throw new Exception("Number of inputs doesn't match");
		// Bias neurons are last, so only the first numOfInputs entries are overwritten and bias
		// out stays 1.
		for(int i=0;i<numOfInputs;i++)
			net[0][i].out=inputs[i];
	}
	
	public String getInputsStr() {
		String str = "";
		for(int i=0;i<net[0].length;i++)
			str+=net[0][i].out+",";
		return str;
	}
	
	/**
	 * Order matters: errors need fresh outputs, and backpropagation reads targets and the current
	 * outputs.
	 */
	public void train(int times) {
		for(int i=0;i<times;i++) {
			forward();
			outputsErrors();
			totalError();
			backpropagation();
		}
	}

	public void forward() {
		//increase the net of each neuron based on the net and out of the neurons of the previous layer
		for(int l=0;l<net.length-1;l++) {
			for(int i=0;i<net[l+1].length;i++) {
				Neuron nextNeuron = net[l+1][i];
				// Bias neurons have no incoming weights and keep out at 1.
				if(!nextNeuron.bias) {
					double sum = 0;
					// Weight index i of each source neuron must lead to neuron i of the next
					// layer, which the addConection order sets up.
					for(int j=0;j<net[l].length;j++) 
						sum+=net[l][j].weights.get(i).weight*net[l][j].out;
					//get the net from the neuron by adding sum*neuronsWeights
					net[l+1][i].net=sum;
					net[l+1][i].activaionFunc();
				}
			}
		}
	}
	
	//get the value of the outputs after training
	public double[] getOutputs() {
		double[] outs = new double[net[net.length-1].length];
		for(int i=0;i<net[net.length-1].length;i++)
			outs[i] = net[net.length-1][i].out;
		return outs;
	}
	
	public void printOutputs() {
		double[] outs = getOutputs();
		String str="Outputs: ";
		for(int i=0;i<outs.length;i++) {
			str+=outs[i]+",";
		}
		System.out.println(str);
	}
	
	private int getNumOfInputs() {
		int inputs = net[0].length;
		for(int i=0;i<net[0].length;i++) 
			if(net[0][i].bias) inputs--;
		return inputs;
	}
	
	public void setTargets(double[] newTargets) throws Exception {
		if(newTargets.length!=net[net.length-1].length) throw new Exception("Number of targets doesn't match number of outputs");
		for(int i=0;i<newTargets.length;i++)
			targets[i] = newTargets[i];
	}
	
	/**
	 * Per-output error is 0.5*(target-out)^2, so target 1 with out 0.8 gives 0.02.
	 */
	public double[] outputsErrors() {
		for(int i=0;i<net[net.length-1].length;i++) 
			outputsError[i] = 0.5*Math.pow(targets[i]-(net[net.length-1][i].out),2);
		return outputsError;
	}
	
	public double totalError() {
		double sum=0;
		for(int i=0;i<outputsError.length;i++)
			sum+=outputsError[i];
		totalError = sum; 
		return sum;
	}
	
	//'main' function of the project. use all the functions up his to change the weights of each neuron
	public void backpropagation() {
		double learningRate = 0.9;
		//compute the new weights of each neuron
		for(int l=net.length-2;l>=0;l--) { 
			// Layers go backwards because totalErrorToOut for layer l+1 reads totalToOut and
			// outToNet cached on layer l+2 earlier in this loop.
			for(int i=0;i<net[l].length;i++) {   
				Neuron neuron = net[l][i];
				// Bias neurons are skipped, so their outgoing weights keep their initial value.
				if(!neuron.bias) { 
					List<Neuron.Weight> weightsList = neuron.weights;
					for(Neuron.Weight weight: weightsList) {  
						double weightGradient = getWeightGradient(l,i,weight);
						//newWeight = oldWeight - learningRate * weightGradient
						weight.newWeight = weight.weight;
						weight.newWeight-=learningRate*weightGradient;
					}
				}
			}
		}
		//replace the weights with newWeights
		for(int l=net.length-2;l>=0;l--) { 
			for(int i=0;i<net[l].length;i++) {  
				Neuron neuron = net[l][i];
				if(!neuron.bias) { 
					List<Neuron.Weight> weightsList = neuron.weights;
					for(Neuron.Weight weight: weightsList) {
						weight.weight = weight.newWeight;
					}
				}
			}
		}
	}
	
	///
	/// private methods
	///
	
	private double getWeightGradient(int layer, int neuron, Neuron.Weight weight) {
		// Chain rule: dE/dout * dout/dnet * dnet/dw. With target 1, out 0.8 and source out 0.5,
		// this is -0.2*0.16*0.5 = -0.016, so the weight rises by 0.9*0.016 = 0.0144.
		return totalErrorToOut(layer+1,weight.neuron)*outToNet(weight)*netToWeight(layer,neuron,weight);
	}
	
	private double netToWeight(int layer, int neuron, Neuron.Weight weight) {
		return net[layer][neuron].out;
	}
	
	private double outToNet(Neuron.Weight weight) {
		// Sigmoid derivative, so out 0.8 gives 0.16. It is cached on the neuron for the layer
		// below.
		double deriReslt = weight.neuron.out*(1-weight.neuron.out);
		weight.neuron.outToNet = deriReslt;
		return deriReslt;
	}
	
	private double totalErrorToOut(int layer, Neuron neuron) { 
		//equation is: (-) (target_j - out_j)
		if(layer==net.length-1) {
			double result = -1*(targets[neuron.posInLayer] - neuron.out);
			neuron.totalToOut = result;
			return result;
		}
		//else equation is sigma before m (partial derivative Etotal/partial derivative out_m * partial derivative out_m/ partial derivative net_m * w_jm)
		double sum = 0;
		for(int i=0;i<net[layer+1].length;i++)
			if(!net[layer+1][i].bias) {
				// weights.get(i) is the connection to neuron i of the next layer.
				double resultForConnection = (net[layer+1][i].totalToOut)*(net[layer+1][i].outToNet)*(neuron.weights.get(i).weight);
				sum+=resultForConnection;
			}
		neuron.totalToOut = sum;
		return sum;
	}
	
}
