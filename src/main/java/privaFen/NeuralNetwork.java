package privaFen;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fully connected sigmoid network without bias, trained by gradient descent on half the squared
 * error. weights[l][i][j] leads from neuron i of layer l to neuron j of layer l+1, and
 * neurons[l][i] holds {net, out} of neuron i of layer l.
 */
public class NeuralNetwork
{
	static final double DEFAULT_LEARNING_RATE = 0.5;
	public double[][][] weights;
	public double[][][] neurons;
	public double learningRate;
	public double[] targets;
	
	public NeuralNetwork(int[] layerSizes)
	{
		this(layerSizes,DEFAULT_LEARNING_RATE);
	}
	public NeuralNetwork(int[] layerSizes,double learningRate)
	{
		this.learningRate = learningRate;
		neurons = new double[layerSizes.length][][];
		for(int l = 0 ;l < layerSizes.length;l++)
		{
			neurons[l] = new double[layerSizes[l]][2];
		}
		weights = new double[layerSizes.length-1][][];
		for(int l = 0 ;l < weights.length;l++)
		{
			weights[l] = new double[layerSizes[l]][layerSizes[l+1]];
			for(int i = 0 ;i < weights[l].length;i++)
			{
				for(int j = 0 ;j < weights[l][i].length;j++)
				{
					weights[l][i][j] = Math.random()*2-1;// -1 to 1
				}
			}
		}
		targets = new double[layerSizes[layerSizes.length-1]];
	}
	public void setInputs(double[] inputs)
	{
		for(int i = 0 ;i < neurons[0].length;i++)
		{
			neurons[0][i][0] = inputs[i];
			neurons[0][i][1] = inputs[i];
		}
	}
	public void setTargets(double[] targets)
	{
		for(int i = 0 ;i < this.targets.length;i++)
		{
			this.targets[i] = targets[i];
		}
	}
	public void forwardPropagation()
	{
		for(int l = 1 ;l < neurons.length;l++)
		{
			for(int j = 0 ;j < neurons[l].length;j++)
			{
				double sum = 0;
				for(int i = 0 ;i < neurons[l-1].length;i++)
				{
					sum += weights[l-1][i][j]*neurons[l-1][i][1];
				}
				neurons[l][j][0] = sum;
				neurons[l][j][1] = calcSigmoid(sum);
			}
		}
	}
	/**
	 * One gradient step from the current outputs and targets. All deltas are found with the old
	 * weights before any weight is replaced.
	 */
	public void backpropagation()
	{
		double[][] deltas = new double[neurons.length][];
		int last = neurons.length-1;
		deltas[last] = new double[neurons[last].length];
		for(int j = 0 ;j < neurons[last].length;j++)
		{
			double out = neurons[last][j][1];
			deltas[last][j] = -(targets[j]-out)*out*(1-out);
		}
		for(int l = last-1 ;l > 0;l--)
		{
			deltas[l] = new double[neurons[l].length];
			for(int i = 0 ;i < neurons[l].length;i++)
			{
				double sum = 0;
				for(int j = 0 ;j < neurons[l+1].length;j++)
				{
					sum += deltas[l+1][j]*weights[l][i][j];
				}
				double out = neurons[l][i][1];
				deltas[l][i] = sum*out*(1-out);
			}
		}
		for(int l = 0 ;l < weights.length;l++)
		{
			for(int i = 0 ;i < weights[l].length;i++)
			{
				for(int j = 0 ;j < weights[l][i].length;j++)
				{
					weights[l][i][j] -= learningRate*deltas[l+1][j]*neurons[l][i][1];
				}
			}
		}
	}
	public double[] getOutputs()
	{
		double[][] outputLayer = neurons[neurons.length-1];
		double[] outputs = new double[outputLayer.length];
		for(int i = 0 ;i < outputs.length;i++)
		{
			outputs[i] = outputLayer[i][1];
		}
		return outputs;
	}
	/**
	 * Every epoch visits each sample once, in a new random order.
	 */
	public void trainShuffle(double[][] inputs,double[][] targets,int epochs)
	{
		List<Integer> order = new ArrayList<Integer>();
		for(int i = 0 ;i < inputs.length;i++)
		{
			order.add(i);
		}
		for(int e = 0 ;e < epochs;e++)
		{
			Collections.shuffle(order);
			for(int i : order)
			{
				trainSample(inputs[i],targets[i]);
			}
		}
	}
	void trainSample(double[] inputs,double[] targets)
	{
		setInputs(inputs);
		setTargets(targets);
		forwardPropagation();
		backpropagation();
	}
	/**
	 * One line per source neuron: its weights to the next layer, separated by spaces.
	 */
	public void saveTo(String path)
	{
		try(PrintWriter writer = new PrintWriter(path))
		{
			for(double[][] layer : weights)
			{
				for(double[] row : layer)
				{
					StringBuilder line = new StringBuilder();
					for(double w : row)
					{
						line.append(w).append(' ');
					}
					writer.println(line.toString().trim());
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Reads weights written by saveTo into a network of the same layer sizes. On an I/O error the
	 * weights stay as they were.
	 */
	public void loadFrom(String path)
	{
		double[][][] loaded = copy3DArr(weights);
		try(BufferedReader reader = new BufferedReader(new FileReader(path)))
		{
			for(double[][] layer : loaded)
			{
				for(double[] row : layer)
				{
					String[] values = reader.readLine().trim().split(" ");
					for(int j = 0 ;j < row.length;j++)
					{
						row[j] = Double.parseDouble(values[j]);
					}
				}
			}
			weights = loaded;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	public static double[][][] copy3DArr(double[][][] arr)
	{
		double[][][] copy = new double[arr.length][][];
		for(int i = 0 ;i < arr.length;i++)
		{
			copy[i] = new double[arr[i].length][];
			for(int j = 0 ;j < arr[i].length;j++)
			{
				copy[i][j] = arr[i][j].clone();
			}
		}
		return copy;
	}
	public static double calcSigmoid(double x)
	{
		return 1/(1+Math.exp(-x));
	}
}
