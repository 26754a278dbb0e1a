/*
 * Trains a hand-wired 2-2-2 sigmoid network toward targets 0.01 and 0.99 for fixed inputs 0.05 and
 * 0.1, then prints the error summed from the last iteration.
 */
package neuralNet;

public class Main {

	public static void main(String[] args) throws Exception {
		
		Neuron i1 = new Neuron(0, 0.05, false, 0, "i1");
		Neuron i2 = new Neuron(0, 0.1, false, 1, "i2");
		Neuron h1 = new Neuron(false, 0, "h1");
		Neuron h2 = new Neuron(false, 1, "h2");
		Neuron o1 = new Neuron(false, 0, "o1");
		Neuron o2 = new Neuron(false, 1, "o2");

		// Bias neurons output a constant 1 and forward never recomputes them. Backpropagation
		// skips their weights, so 0.35 and 0.6 stay fixed.
		Neuron b1 = new Neuron(0, 1, true, 2, "b1");
		Neuron b2 = new Neuron(0, 1, true, 2, "b2");
		
		// Connections must be added in next-layer order, because forward reads weights.get(i) for
		// neuron i.
		i1.addConection(0.15, h1);
		i1.addConection(0.25, h2);
		
		i2.addConection(0.2, h1);
		i2.addConection(0.3, h2);
		
		b1.addConection(0.35, h1);
		b1.addConection(0.35, h2);
		
		h1.addConection(0.4, o1);
		h1.addConection(0.5, o2);
		
		h2.addConection(0.45, o1);
		h2.addConection(0.55, o2);
		
		b2.addConection(0.6, o1);
		b2.addConection(0.6, o2);
		
		Neuron[][] net = new Neuron[][] {{i1,i2,b1},{h1,h2,b2},{o1,o2}};
		
		NeuralNet neuralNet = new NeuralNet(net);
	
		neuralNet.setTargets(new double[] {0.01,0.99});
		
		neuralNet.train(10_000);
		System.out.println(neuralNet.totalError());
	}

}
