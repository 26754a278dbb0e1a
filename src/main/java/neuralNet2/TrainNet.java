/*
 * Runs cyclesForEachInput passes over paired rows of trainData and targets, with two training
 * steps per row, and periodically prints the cycle number and error.
 */
package neuralNet2;

public class TrainNet {

	public static void train(NeuralNet net,double[][] trainData,double[][] targets, int cyclesForEachInput) throws Exception {
		// report progress about ten times over the whole run
		int reportEvery = Math.max(1, cyclesForEachInput/10);
		for(int j=0;j<cyclesForEachInput;j++) { 
			for(int i=0;i<trainData.length;i++) {
				net.setInputs(trainData[i]);
				net.setTargets(targets[i]);
				net.train(2);
			}
			if(j%reportEvery == 0) {
				System.out.println("progress:"+j);
				// The error printed is from the last row trained only.
				System.out.println(net.totalError());
			}
		}
	}
	
}
