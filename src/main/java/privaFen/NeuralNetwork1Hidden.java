package privaFen;

import java.util.Arrays;

/**
 * A NeuralNetwork with a single hidden layer: layer 0 inputs, 1 hidden, 2 outputs.
 */
public class NeuralNetwork1Hidden extends NeuralNetwork
{
	public NeuralNetwork1Hidden(int inputs,int outputs,int hiddens)
	{
		super(new int[] {inputs,hiddens,outputs});
	}
	/**
	 * Like trainShuffle, but the samples are visited in the given order every time.
	 */
	public void train(double[][] inputs,double[][] targets,int times)
	{
		for(int t = 0 ;t < times;t++)
		{
			for(int i = 0 ;i < inputs.length;i++)
			{
				trainSample(inputs[i],targets[i]);
			}
		}
	}
	@Override
	public String toString()
	{
		String str = "layers:"+neurons[0].length+","+neurons[1].length+","+neurons[2].length+"\n";
		for(int l = 0 ;l < weights.length;l++)
		{
			str += "weights "+l+":"+Arrays.deepToString(weights[l])+"\n";
		}
		return str;
	}
}
