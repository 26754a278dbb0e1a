/*
 * Runs small checks of NeuralNetwork1Hidden: construction, input setting, sigmoid at zero, the
 * deep copy of 3D arrays, and forward and backward passes on hand-set weights. Boolean checks are
 * printed as true or false, and the other checks print values for comparison by eye.
 */
package privaFen;

public class Tests//original NeuralNetwork1Hidden tests
{
    
    public static void main(String[] args)
    {
        runInitNetTest();
        System.out.println("ran set inputs test - "+runSetInputTest());
        System.out.println("ran sigmoid test - "+(NeuralNetwork1Hidden.calcSigmoid(0.0)==0.5));
        System.out.println("ran array3dcopy test - "+threeDArrayCopyTest());
        runForwardPropagationTest();
        doAsMattSaysTest();
    }
    private static void doAsMattSaysTest()
    {
    	// The elapsed time covers construction, propagation, backpropagation and the printing in
    	// between, so it is only a rough figure.
    	long time = System.nanoTime();
    	
    	// With fixed 2-2-2 weights, inputs 0.05 and 0.1, and targets 0.01 and 0.99, the printed
    	// outputs and updated weights can be compared with values computed by hand.
    	NeuralNetwork1Hidden nn = new NeuralNetwork1Hidden(2,2,2);
    	System.out.println("my length:"+nn.neurons.length);
    	nn.weights[0][0][0] = 0.15;
    	nn.weights[0][0][1] = 0.25;
    	nn.weights[0][1][0] = 0.2;
    	nn.weights[0][1][1] = 0.3;
    	nn.weights[1][0][0] = 0.4;
    	nn.weights[1][0][1] = 0.5;
    	nn.weights[1][1][0] = 0.45;
    	nn.weights[1][1][1] = 0.55;
    	nn.setInputs(new double[] {0.05,0.1});
    	nn.forwardPropagation();
    	System.out.println(nn.neurons[2][0][1]+"\n"+nn.neurons[2][1][1]);
    	nn.setTargets(new double[] {0.01,0.99});
    	nn.backpropagation();
    	System.out.println(""+nn.weights[0][0][0]+","+nn.weights[0][1][1]);
    	/*--------------------------------------time------------------------------*/
    	System.out.println("time:"+(System.nanoTime()-time));
    }
    /**
     * Changing the original after copying detects a shallow copy: the copy keeps 0.4 only if its
     * innermost arrays are separate.
     */
    private static boolean threeDArrayCopyTest()
    {
    	double[][][] arr = new double[2][1][2];
    	arr[1][0][1] = 0.4;
    	double[][][] copy = NeuralNetwork1Hidden.copy3DArr(arr);
    	arr[1][0][1] = 0.5;
    	if(copy[1][0][1] == 0.4)
    	{
    		return true;
    	}
    	return false;
    }
    private static void runForwardPropagationTest()
    {
    	NeuralNetwork1Hidden nn = new NeuralNetwork1Hidden(2,1, 1);
    	System.out.println(nn);
    	nn.setInputs(new double[] {0.5,0.7});
    	nn.forwardPropagation();
    	System.out.println(nn.neurons[2][0][1]);
    }
    /**
     * Slot 1 of each neurons entry holds the neuron's value, so setInputs must write input k to
     * neurons[0][k][1].
     */
    private static boolean runSetInputTest()
    {
    	NeuralNetwork1Hidden nn = new NeuralNetwork1Hidden(2,1, 1);
    	nn.setInputs(new double[] {0.5,0.7});
    	if(nn.neurons[0][0][1] == 0.5 && nn.neurons[0][1][1] == 0.7)
    	{
    		return true;
    	}
    	return false;
    }
    private static void runInitNetTest()
    {
    	NeuralNetwork1Hidden nn = new NeuralNetwork1Hidden(3, 2, 4);
    	System.out.println(nn);
    }
}
