/*
 * Builds supervised training data for a 9x9 Go move-prediction network from SGF games, trains the
 * network on it, and measures it or plays against it. Each game's move list from ParseSgf is
 * replayed on a BoardState in four rotations; before each move the board becomes a 243-value input
 * with one set slot per point, and the move becomes an 81-value target with one set slot. These
 * arrays are written to one .dat file per game in serialized_data, and training and evaluation
 * read them back by game name, so serialization has to run before they touch a game. Evaluation
 * ranks the target point among the network's outputs, and main picks either full training or a
 * console game.
 */
package bravoRo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.stream.Stream;

import bravoRo.ParseSgf.Move;
import privaFen.NeuralNetwork;

public class TrainForGo {

	
	/**
	 * getInputDataIndex and rotateClockWise read this constant directly instead of taking a size
	 * parameter, so the encoding and the rotations assume a 9x9 board throughout.
	 */
	static final int BOARD_SIZE = 9;
	/**
	 * A relative folder, resolved against the working directory; if it does not exist, opening a
	 * .dat file for writing throws, and that exception is only printed.
	 */
	static final String SERIALIZED_TRAINING_DATA_FOLDER="serialized_data";
	public static void main(String[] args) throws IOException {
		// Only a first argument of exactly "train" runs the full training; no arguments or
		// anything else starts the interactive game.
		if(args.length>0 && args[0].equals("train")) trainForAllGAmes();
		else testResults2();
	}
	
	
	
	/**
	 * Loads saved weights, prints one progress line and then the detailed results for the sixth
	 * control game, which must already have been serialized.
	 */
	private static void testStats() {
		final String NN_WEIGHTS_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\nn_weights_training_23-12-16.txt";
		final String GAMES_DIR_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\games";
		final String GAMES_CONTROL_DIR_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\games_control_data";

		// create NN
		NeuralNetwork nn=new NeuralNetwork(new int[] {BOARD_SIZE*BOARD_SIZE*3,80,50,80, BOARD_SIZE*BOARD_SIZE},0.9);
		nn.loadFrom(NN_WEIGHTS_PATH);

		final int MAX_TRAINING_GAMES=1500;
		// load games
		List<String> sgfTrainingfPaths=getPathsFromDir(GAMES_DIR_PATH, MAX_TRAINING_GAMES);
		List<String> sgfTrainingControlfPaths=getPathsFromDir(GAMES_CONTROL_DIR_PATH);

		// With epoch 0 and cycle 0, done is 0, so progress shows 0% and hours left is Infinity
		// times zero elapsed time, which is NaN.
		printTrainingProgress(nn, sgfTrainingfPaths, sgfTrainingControlfPaths, BOARD_SIZE, new double[][] {{1,1}}, 0,0,0);
		
		// Index 5 needs at least six control games.
		TrainingData data=deserializeTrainingDataOf(sgfTrainingControlfPaths.get(5));
		printTrainingResults(nn, data);
	}

	private static void testSerializeTrainingData() throws IOException {
		System.out.println("start");
		final String GAMES_DIR_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\games_training_test_20-11-16";
		List<String> sgfPaths=new ArrayList<>();
		// Files.walk descends into subfolders, and only regular files are kept, so directories
		// themselves are never parsed.
		try (Stream<Path> paths = Files.walk(Paths.get(GAMES_DIR_PATH))) {
			paths.forEach(filePath -> {
				if (Files.isRegularFile(filePath)) {
					sgfPaths.add(filePath.toString());
				}
			});
		}
		serializeTrainingDataForPaths(sgfPaths);
		System.out.println("end");
	}

	/**
	 * Loads the trained weights and lets a person play against the network on the console.
	 */
	private static void testResults2() {
		final String NN_WEIGHTS_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\nn_weights_training_23-12-16.txt";
		NeuralNetwork nn=new NeuralNetwork(new int[] {BOARD_SIZE*BOARD_SIZE*3,80,50,80, BOARD_SIZE*BOARD_SIZE},0.9);
		nn.loadFrom(NN_WEIGHTS_PATH);
		BoardState bs=new BoardState(BOARD_SIZE);
		Scanner s=new Scanner(System.in);
		// The human plays as player 1 by entering a row and then a column; the network answers as
		// player 2 with its highest-scoring empty point. A taken or outside point is asked again. The
		// loop never ends, and non-integer input makes Scanner throw.
		while(true) {
			int row, col;
			do {
				bs.printBoard();
				row=s.nextInt();
				col=s.nextInt();
			} while(row<0 || row>=BOARD_SIZE || col<0 || col>=BOARD_SIZE || bs.board[row][col]!=0);
			bs.makeMove(row, col, 1);
			
			// makeMove has just set currentPlayer to 2, so the input encodes the position as seen
			// by the network's side.
			nn.setInputs(bs.toNNInputArr());
			nn.forwardPropagation();
			double[] outputs=nn.getOutputs();
			// Occupied points get -1 so that getMove, which takes the largest output, chooses an
			// empty point whenever some empty point scores above -1; flat index i is row i/9,
			// column i%9, so 40 is (4,4).
			for(int i=0;i<outputs.length;i++) if(bs.board[i/BOARD_SIZE][i%BOARD_SIZE]!=0) outputs[i]=-1;
			int[] move=getMove(outputs, BOARD_SIZE);
			bs.makeMove(move[0], move[1], 2);
		}
	}
	
	private static void testResults() throws IOException {

		final String GAMES_DIR_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\games_training_test_20-11-16";
		// load all games
		List<String> sgfPaths=new ArrayList<>();
		try (Stream<Path> paths = Files.walk(Paths.get(GAMES_DIR_PATH))) {
			paths.forEach(filePath -> {
				if (Files.isRegularFile(filePath)) {
					sgfPaths.add(filePath.toString());
				}
			});
		}
		System.out.println(sgfPaths.size());
		// Parses the 89th file found, so the folder must hold at least 89 files.
		ParseSgf.Move[] moves=ParseSgf.getMoves(sgfPaths.get(88), BOARD_SIZE);
		TrainingData trainingData=getTrainingDataFromMoves(moves, BOARD_SIZE);
		NeuralNetwork nn=new NeuralNetwork(new int[] {BOARD_SIZE*BOARD_SIZE*3+2,80,50,80, BOARD_SIZE*BOARD_SIZE},0.9);
		
		nn.loadFrom("C:\\Users\\devuser\\Desktop\\sgf download2\\nn_weights_v7.txt");
		
		printTrainingResults(nn, trainingData);
	}

	private static void trainForAllGAmes() throws IOException {
		// This local shadows the class constant with the same value 9.
		final int BOARD_SIZE=9;
		final String NN_WEIGHTS_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\nn_weights_training_23-12-16.txt";
		final String GAMES_DIR_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\games";
		final String GAMES_CONTROL_DIR_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\games_control_data";

		// create NN
		NeuralNetwork nn=new NeuralNetwork(new int[] {BOARD_SIZE*BOARD_SIZE*3,80,50,80, BOARD_SIZE*BOARD_SIZE},0.9);
		// Writing the untrained weights first means the file already holds a network before the
		// first cycle finishes.
		nn.saveTo(NN_WEIGHTS_PATH);

		final int MAX_TRAINING_GAMES=1500;

		
		// load games
		List<String> sgfTrainingfPaths=getPathsFromDir(GAMES_DIR_PATH, MAX_TRAINING_GAMES);
		List<String> sgfTrainingControlfPaths=getPathsFromDir(GAMES_CONTROL_DIR_PATH);

		
		System.out.println("number of training games:"+sgfTrainingfPaths.size());
		
		// serialize all games
		serializeTrainingDataForPaths(sgfTrainingfPaths);
		serializeTrainingDataForPaths(sgfTrainingControlfPaths);
		
		
		// train on all games
		double startTime=System.currentTimeMillis();
        System.out.println("starts training");
		trainWithControl(nn,sgfTrainingfPaths, sgfTrainingControlfPaths, BOARD_SIZE, NN_WEIGHTS_PATH);
		// Converts milliseconds to hours as a double; for example 5,400,000 ms gives 1.5.
		startTime=(System.currentTimeMillis()-startTime)/1000/60/60;
		
		// save nn
		nn.saveTo(NN_WEIGHTS_PATH);
		System.out.println("saved and done");
		System.out.println("Training time:"+startTime+" hours");
	
	}
	
	/**
	 * Reuses the .dat files from an earlier run without serializing again, and restarts the whole
	 * schedule at its first learning rate from the loaded weights.
	 */
	public static void continueTrainingSession() {
		final String NN_WEIGHTS_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\nn_weights_training_23-12-16.txt";
		final String GAMES_DIR_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\games";
		final String GAMES_CONTROL_DIR_PATH="C:\\Users\\devuser\\Desktop\\sgf download2\\games_control_data";

		// create NN
		NeuralNetwork nn=new NeuralNetwork(new int[] {BOARD_SIZE*BOARD_SIZE*3,80,50,80, BOARD_SIZE*BOARD_SIZE},0.9);
		nn.loadFrom(NN_WEIGHTS_PATH);
		
		final int MAX_TRAINING_GAMES=1500;
		
		// load games
		List<String> sgfTrainingfPaths=getPathsFromDir(GAMES_DIR_PATH, MAX_TRAINING_GAMES);
		List<String> sgfTrainingControlfPaths=getPathsFromDir(GAMES_CONTROL_DIR_PATH);
		
		// train on all games
        System.out.println("continues training");
        trainWithControl(nn,sgfTrainingfPaths, sgfTrainingControlfPaths, BOARD_SIZE, NN_WEIGHTS_PATH);
		
		// save nn
		nn.saveTo(NN_WEIGHTS_PATH);
		System.out.println("saved and done");
	
	}
	
	private static List<String> getPathsFromDir(String DIR_PATH){
		// Integer.MAX_VALUE effectively removes the cap on file count.
		return getPathsFromDir(DIR_PATH, Integer.MAX_VALUE);
	}
	
	/**
	 * Walks the folder recursively in Files.walk order and adds regular files until MAX_FILES is
	 * reached; the walk still visits every entry, and an IOException is printed and whatever was
	 * collected so far is returned.
	 */
	private static List<String> getPathsFromDir(String DIR_PATH, int MAX_FILES){
		List<String> pathsInDir=new ArrayList<>();
		try (Stream<Path> paths = Files.walk(Paths.get(DIR_PATH))) {
			paths.forEach(filePath -> {
				if (Files.isRegularFile(filePath) && pathsInDir.size()<MAX_FILES) {
					pathsInDir.add(filePath.toString());
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pathsInDir;
	}
	
	private static void serializeTrainingDataForPaths(List<String> sgfPaths) {
		for(String path:sgfPaths) {
			serializeTrainingDataForPath(path);
		}
	}


	/**
	 * Turns one SGF file into its .dat file. The inputs are written first and then the targets,
	 * and deserializeTrainingDataOf reads them back in that same order. Any failure is printed,
	 * and that game then has no .dat file.
	 */
	private static void serializeTrainingDataForPath(String path) {
		// get moves
		Move[] moves=ParseSgf.getMoves(path, BOARD_SIZE);
		
		// get training data of game
		TrainingData trainingData=getTrainingDataFromMoves(moves, BOARD_SIZE);
		
		// serialize trainning data

		String gameName=getGameName(path);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(SERIALIZED_TRAINING_DATA_FOLDER+"//"+gameName+".dat");
			ObjectOutputStream oos= new ObjectOutputStream(fos);
			oos.writeObject(trainingData.inputs);
			oos.writeObject(trainingData.targets);
			oos.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds a grid from each input row. Each point has exactly one set slot in its triplet, so
	 * boardIndex advances once per point; slot 0 means empty, and slots 1 and 2 are written as 1
	 * for the side to move and 2 for its opponent. For example, an opponent stone at (0,2) sets
	 * k=8, and 8%3 gives 2.
	 */
	private static void printTrainingInputDataAsBoards(TrainingData trainingData, String path) {
		System.out.println("printing board of game:"+path);
		int index=0;
		for(double[] input:trainingData.inputs) {
			System.out.println(index++);
			int[][] board=new int[BOARD_SIZE][BOARD_SIZE];
			int boardIndex=0;
			for(int k=0;k<input.length;k++) {
				if(input[k]!=0) {
					if(k%3==0) {
						boardIndex++;
						continue;
					}
					else {
						board[boardIndex/BOARD_SIZE][boardIndex%BOARD_SIZE]=k%3;
						boardIndex++;
					}
				}
			}
			for(int[] row:board) {
				System.out.println(Arrays.toString(row));
			}
			System.out.println();
		}
	}

	/**
	 * Reads the two double[][] objects in the order they were written; on any failure, such as a
	 * missing file, it prints the exception and returns null.
	 */
	private static TrainingData deserializeTrainingDataOf(String path) {
		String gameName=getGameName(path);
		FileInputStream fis;
		try {
			fis = new FileInputStream(SERIALIZED_TRAINING_DATA_FOLDER+"//"+gameName+".dat");
			ObjectInputStream iis= new ObjectInputStream(fis);
			double[][] inputs=(double[][])iis.readObject();
			double[][] targets=(double[][])iis.readObject();
			iis.close();
			TrainingData data=new TrainingData();
			data.inputs=inputs;
			data.targets=targets;
			return data;
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The game name is the text between the last file separator and the first ".sgf", so
	 * ".../games/abc.sgf" gives "abc". A path without ".sgf" throws
	 * StringIndexOutOfBoundsException. Two games with the same file name in different subfolders
	 * map to the same .dat file, and the later one overwrites the earlier.
	 */
	private static String getGameName(String path) {
		return path.substring(path.lastIndexOf(File.separator)+File.separator.length(), path.indexOf(".sgf"));
	}

	/**
	 * Runs the learning-rate schedule. In each cycle it shuffles the training list, prints
	 * progress with an evaluation, trains one pass over every game and saves the weights, so an
	 * interrupted run can resume through continueTrainingSession from the last completed cycle.
	 */
	private static void trainWithControl(NeuralNetwork nn, List<String> trainingPaths, List<String> controlPaths, int BOARD_SIZE, String NN_SAVE_PATH) {
		// data control, training
		System.out.println("inside train with control");

		// Each row is {learning rate, cycles}: 50 cycles at 0.05, 50 at 0.01 and 50 at 0.005, for
		// 150 in total.
		double[][] epochs= {{0.05,50},{0.01,50},{0.005,50}};
		long startTime=System.currentTimeMillis();
		for(int epoch_index=0;epoch_index<epochs.length;epoch_index++) {
			double[] epoch=epochs[epoch_index];
			// set learning rate
			nn.learningRate=epoch[0];
			for(int i=0;i<epoch[1];i++) {

				// shuffle training data
				Collections.shuffle(trainingPaths);

				// print progress
				printTrainingProgress(nn,trainingPaths, controlPaths, BOARD_SIZE, epochs, epoch_index, i, System.currentTimeMillis()-startTime);

				// run a cycle
				for(String path:trainingPaths) {
					trainForGame(nn, path, BOARD_SIZE);
				}

				// save nn
				nn.saveTo(NN_SAVE_PATH);
			}
		}
	}

	
	/**
	 * Evaluates 30 consecutive training games from a random start and every control game.
	 * nextInt(size-31) needs at least 32 training paths; with 1500 paths the start falls in
	 * 0..1468.
	 */
	private static void printTrainingProgress(NeuralNetwork nn, List<String> trainingPaths, List<String> controlPaths, int boardSize, double[][] epochs, int epoch_index, int i, long work_time) {
		double[] progress=getProgressStats(epochs, epoch_index, i, work_time);
		DecimalFormat twoDigitsFormat=new DecimalFormat("#.00");
		Random r = new Random();
		int trainingStartIndex=r.nextInt(trainingPaths.size()-31);
		System.out.println("epoch:"+epoch_index+","+i+" | progress:"+twoDigitsFormat.format(progress[0])+"%"+" | hours left:"+twoDigitsFormat.format(progress[1])+" | training avg rank:"+twoDigitsFormat.format(getAvgTargetMoveRank(nn, trainingPaths.subList(trainingStartIndex, trainingStartIndex+30), BOARD_SIZE))+" | control avg rank:"+twoDigitsFormat.format(getAvgTargetMoveRank(nn, controlPaths, BOARD_SIZE))+" | training time until now:"+work_time);
	}

	/**
	 * For each game, each position's target point is ranked among the outputs (1 is highest), and
	 * the ranks are averaged. Those per-game averages are then averaged over gamesPaths.size(). A
	 * game with no positions is skipped but still counted in that divisor, so averages of 6 and
	 * one empty game give 3.
	 */
	private static double getAvgTargetMoveRank(NeuralNetwork nn, List<String> gamesPaths, int BOARD_SIZE) {
		double avg_sum=0;
		
		for(String gamePath:gamesPaths) {
			TrainingData data=deserializeTrainingDataOf(gamePath);

			int successCount=0;
			double sumRanks=0;


			List<Integer> ranksList=new ArrayList<Integer>();
			if(data.inputs.length==0) continue;
			for(int i=0;i<data.inputs.length;i++) {
				// The target's flat index is rebuilt as row*9+col, the inverse of getMove's split.
				int[] tarMove=getMove(data.targets[i], TrainForGo.BOARD_SIZE);
				nn.setInputs(data.inputs[i]);
				nn.forwardPropagation();
				int[] actualMove=getMove(nn.getOutputs(), TrainForGo.BOARD_SIZE);
				double[] outscopy=nn.getOutputs();
				Arrays.sort(outscopy);
				sumRanks+=getRankOfIndex(nn.getOutputs(), tarMove[0]*TrainForGo.BOARD_SIZE+tarMove[1]);
				ranksList.add(getRankOfIndex(nn.getOutputs(), tarMove[0]*TrainForGo.BOARD_SIZE+tarMove[1]));

				if(tarMove[0]==actualMove[0] && tarMove[1]==actualMove[1]) successCount++;
			}
			Collections.sort(ranksList);
			
			avg_sum+=sumRanks/ranksList.size();
		}
		
		return avg_sum/gamesPaths.size();
	}

	/**
	 * Runs a single stage of 10 cycles at rate 0.9. The paths are shuffled once before the stage
	 * rather than every cycle, and the weights are saved only when the stage ends.
	 */
	public static void train(NeuralNetwork nn, List<String> paths, int SIZE, String NN_SAVE_PATH) {
		nn.learningRate=0.9;
		System.out.println("learning rate:"+nn.learningRate);
		int EPOCHS_PER_TRAINIG_RATE=150;
		double[][] epochs= {{0.9,10}};
		long startEpochTime=System.currentTimeMillis();
		for(int epoch_index=0;epoch_index<epochs.length;epoch_index++) {
			double[] epoch=epochs[epoch_index];
			// set learning rate
			nn.learningRate=epoch[0];
			// shuffle training data

			Collections.shuffle(paths);
			for(int i=0;i<epoch[1];i++) {
				printProgress(epochs,epoch_index,i,System.currentTimeMillis()-startEpochTime);

				// run a cycle
				for(String path:paths) {
					trainForGame(nn, path, SIZE);
				}
			}
			// save nn
			nn.saveTo(NN_SAVE_PATH);
		}
	}

	/**
	 * Estimates remaining time by linear extrapolation: elapsed*(1-f)/f, where f is the share of
	 * cycles done.
	 */
	private static void printProgress(double[][] epochs, int epoch_index, int cycle_in_epoch, long millisecsUntilNow) {
		double done=0;
		double totalWork=0;
		for(int i=0;i<epochs.length;i++) {
			int epochWork=(int)epochs[i][1];
			totalWork+=epochWork;
			if(i<epoch_index) {
				done+=epochWork;
			}
		}
		done+=cycle_in_epoch;
		double secondsLeft=1/(done/totalWork)*(1-(done/totalWork))*(millisecsUntilNow/1000.0);
		System.out.println("progress:"+((done/totalWork)*100)+"%"+" , hours left:"+(secondsLeft/60/60));
	}

	/**
	 * For a 150-cycle schedule at epoch_index 1 and cycle 10, done is 60 and f is 0.4; after 2
	 * hours that gives 2*0.6/0.4=3 hours left. At done=0 the estimate is NaN or Infinity.
	 */
	private static double[] getProgressStats(double[][] epochs, int epoch_index, int cycle_in_epoch, long millisecsUntilNow) {
		double done=0;
		double totalWork=0;
		for(int i=0;i<epochs.length;i++) {
			int epochWork=(int)epochs[i][1];
			totalWork+=epochWork;
			if(i<epoch_index) {
				done+=epochWork;
			}
		}
		done+=cycle_in_epoch;
		double secondsLeft=1/(done/totalWork)*(1-(done/totalWork))*(millisecsUntilNow/1000.0);
		double hoursLeft=(secondsLeft/60/60);
		return new double[] {((done/totalWork)*100),hoursLeft};
	}

	/**
	 * An empty array gives 0/0, which is NaN for doubles.
	 */
	private static double getAverage(double[] arr) {
		double sum=0;
		for(int i=0;i<arr.length;i++) sum+=arr[i];
		return sum/arr.length;
	}

	/**
	 * Prints the mean rank, the median (for an even count, ranksList.get(size/2) takes the upper
	 * middle) and how often the top output equals the target. It needs at least one position,
	 * because it reads data.targets[0].
	 */
	private static void printTrainingResults(NeuralNetwork nn, TrainingData data) {
		int successCount=0;
		double sumRanks=0;
		List<Integer> ranksList=new ArrayList<Integer>();
		for(int i=0;i<data.inputs.length;i++) {
			int[] tarMove=getMove(data.targets[i], BOARD_SIZE);
			nn.setInputs(data.inputs[i]);
			nn.forwardPropagation();
			int[] actualMove=getMove(nn.getOutputs(), BOARD_SIZE);
			double[] outscopy=nn.getOutputs();
			Arrays.sort(outscopy);
			sumRanks+=getRankOfIndex(nn.getOutputs(), tarMove[0]*BOARD_SIZE+tarMove[1]);
			ranksList.add(getRankOfIndex(nn.getOutputs(), tarMove[0]*BOARD_SIZE+tarMove[1]));

			if(tarMove[0]==actualMove[0] && tarMove[1]==actualMove[1]) successCount++;
		}
		Collections.sort(ranksList);
		System.out.println("average rank:"+(sumRanks/ranksList.size())+", out of:"+data.targets[0].length);
		System.out.println("median rank:"+(ranksList.get(ranksList.size()/2)));
		System.out.println("succesCount:"+successCount+" Out of:"+data.inputs.length);
	}

	/**
	 * Selection by repeated maximum: each pass picks the largest output not yet chosen, and the
	 * rank is how many have been chosen when index comes up. For outputs [0.1,0.7,0.3] and index
	 * 2, index 1 is picked first and then 2, so the rank is 2. Ties go to the lower index. A value
	 * of -2 or less can never beat the starting max, so reaching only such values returns -1.
	 */
	private static int getRankOfIndex(double[] outputs, int index) {
		HashSet<Integer> maxes=new HashSet<>();
		while(maxes.size()!=outputs.length) {
			double max=-2;
			int maxIndex=-1;
			for(int j=0;j<outputs.length;j++) {
				if(!maxes.contains(j)&& outputs[j]>max) {
					max=outputs[j];
					maxIndex=j;
				}
			}
			if(max==-2) return -1;
			maxes.add(maxIndex);
			if(maxIndex==index) return maxes.size();
		}
		return -1;
	}

	/**
	 * Trains one shuffled pass over this game's stored positions.
	 */
	private static void trainForGame(NeuralNetwork nn, String path, int SIZE) {
		TrainingData trainingData=deserializeTrainingDataOf(path); 
		
		// train network on training data
		nn.trainShuffle(trainingData.inputs, trainingData.targets, 1);
	}

	/**
	 * Builds a fresh network sized from one game's data, prints its initial state, and trains four
	 * stages of 200 passes each: first at the starting rate, then at 0.5, 0.1 and 0.05. It then
	 * reports the results and saves the weights.
	 */
	private static void trainForGame(String path, int SIZE) {
		// get moves
		Move[] moves=ParseSgf.getMoves(path, SIZE);
		//getting training data
		TrainingData trainingData=getTrainingDataFromMoves(moves, SIZE);
		System.out.println(trainingData.inputs[0].length+","+trainingData.targets[0].length);
		NeuralNetwork nn=new NeuralNetwork(new int[] {trainingData.inputs[0].length, 80,50,80, trainingData.targets[0].length},0.9);
		nn.setInputs(trainingData.inputs[0]);
		// getAvgError below reads nn.targets, so the targets must be set before it is called.
		nn.setTargets(trainingData.targets[0]);
		
		int tarIndex=0;
		while(tarIndex<trainingData.targets[0].length && trainingData.targets[0][tarIndex]!=1) {
			tarIndex++;
		}
		double[] targetSample=new double[trainingData.targets[0].length];
		double[] inputSample=new double[trainingData.inputs[0].length];
		for(int i=0;i<targetSample.length;i++) targetSample[i]=trainingData.targets[0][i];
		for(int i=0;i<inputSample.length;i++) inputSample[i]=trainingData.inputs[0][i];
		
		
		
		printTrainingResults(nn, trainingData);
		nn.setInputs(inputSample);
		nn.forwardPropagation();
		int[] tarMove=getMove(targetSample, BOARD_SIZE);
		System.out.println("input arr:"+Arrays.toString(inputSample));
		System.out.println("target arr:"+Arrays.toString(targetSample));
		System.out.println("target move:"+Arrays.toString(tarMove));
		System.out.println("target move score:"+nn.getOutputs()[tarMove[0]*BOARD_SIZE+tarMove[1]]);
		System.out.println(Arrays.toString(getMove(nn.getOutputs(), BOARD_SIZE)));
		System.out.println(Arrays.toString(nn.getOutputs()));
		System.out.println("avg error:"+getAvgError(nn));
		System.out.println("starts training");
		System.out.println("learningRate:"+nn.learningRate);

		nn.trainShuffle(trainingData.inputs, trainingData.targets, 200);
		nn.learningRate=0.5;
		System.out.println("learningRate:"+nn.learningRate);
		nn.trainShuffle(trainingData.inputs, trainingData.targets, 200);
		nn.learningRate=0.1;
		System.out.println("learningRate:"+nn.learningRate);
		nn.trainShuffle(trainingData.inputs, trainingData.targets, 200);
		nn.learningRate=0.05;
		System.out.println("learningRate:"+nn.learningRate);
		nn.trainShuffle(trainingData.inputs, trainingData.targets, 200);
		printTrainingResults(nn, trainingData);
		nn.saveTo("C:\\Users\\devuser\\Desktop\\testdownloadsgf\\nn.txt");
	}

	/**
	 * Mean absolute difference between the stored targets and the last outputs; the targets must
	 * be at least as long as the outputs.
	 */
	private static double getAvgError(NeuralNetwork nn) {
		double sum=0;
		double[] outputs=nn.getOutputs();
		for(int i=0;i<outputs.length;i++) {
			sum+=Math.abs(nn.targets[i]-outputs[i]);
		}
		return sum/outputs.length;
	}

	/**
	 * Argmax in which the first maximum wins a tie; the flat index becomes row and column, so 23
	 * with SIZE 9 gives (2,5).
	 */
	private static int[] getMove(double[] outputs, int SIZE) {
		double max=outputs[0];
		int maxIndex=0;
		for(int i=0;i<outputs.length;i++) {
			if(outputs[i]>max) {
				max=outputs[i];
				maxIndex=i;
			}
		}
		return new int[] {maxIndex/SIZE,maxIndex%SIZE};
	}

	/**
	 * Row i of inputs is the position before a move, and row i of targets marks that move.
	 */
	static class TrainingData{
		double[][] inputs;
		double[][] targets;
	}

	/**
	 * Produces 4*n rows. Block r, rows r*n to r*n+n-1, replays the game turned r quarter turns
	 * clockwise from an empty board, so 50 moves give 200 rows, with rotation 2 in rows 100-149.
	 * The input is recorded before each move is played, so each row pairs a position with the move
	 * made from it.
	 */
	private static TrainingData getTrainingDataFromMoves(Move[] moves, int SIZE) {
		TrainingData data=new TrainingData();
		data.inputs=new double[moves.length*4][SIZE*SIZE*3];
		data.targets=new double[moves.length*4][SIZE*SIZE];
		Move currentMove;
		BoardState bs;
		int dataIndexOffset=0;
		for(int rotation=0;rotation<4;rotation++) {
			bs=new BoardState(SIZE);
			for(int i=0;i<moves.length;i++) {
				data.inputs[dataIndexOffset+i]=bs.toNNInputArr();
				currentMove=rotateClockWise(moves[i], rotation);
				data.targets[dataIndexOffset+i][getTargetDataIndex(currentMove.row,currentMove.col,SIZE)]=1;
				bs.makeMove(currentMove.row, currentMove.col, currentMove.player);
			}
			dataIndexOffset+=moves.length;
		}
		return data;
	}

	/**
	 * Each turn maps (row,col) to (col,8-row): (0,0) goes to (0,8), then (8,8), then (8,0), and
	 * back to (0,0) after four turns. The source is copied first, so it is left unchanged.
	 */
	private static Move rotateClockWise(Move source, int times) {
		Move move=new Move(source.player, source.row, source.col);
		for(int i=0;i<times;i++) {
			move=new Move(move.player, move.col, BOARD_SIZE-move.row-1);
		}
		return move;
	}

	/**
	 * Cells hold 0 for empty and 1 or 2 for a player's stone. currentPlayer starts at 1, is set by
	 * makeMove to the mover's opponent, and decides the relative encoding in toNNInputArr.
	 */
	public static class BoardState{
		int[][] board;
		int size;
		int currentPlayer;

		public BoardState(int SIZE) {
			this.board=new int[SIZE][SIZE];
			this.size=SIZE;
			currentPlayer=1;
		}

		/**
		 * Overwrites the cell and removes only opponent groups next to it that have no liberties;
		 * the mover's own group stays even if it has none.
		 */
		public void makeMove(int row, int col, int player) {
			board[row][col]=player;
			// Captures are checked after the stone is placed, because that stone can take a
			// neighbor group's last liberty.
			HashSet<Point> captured=getCapturedStones(row, col, player);
			for(Point pos:captured) board[pos.row][pos.col]=0;
			currentPlayer=otherPlayer(player);
		}

		private HashSet<Point> getCapturedStones(int row, int col, int player) {
			HashSet<Point> captured=new HashSet<Point>();
			List<Point> directions=new ArrayList<>();
			directions.add(new Point(row-1,col));
			directions.add(new Point(row+1,col));
			directions.add(new Point(row,col+1));
			directions.add(new Point(row,col-1));
			for(Point direc:directions) {
				if(validPoint(direc) && board[direc.row][direc.col]==otherPlayer(player)) {
					// Passing -1 and null starts a new flood fill from the neighbor's own color;
					// collecting into a HashSet means a group touching the new stone on two sides
					// is added only once.
					HashSet<Point> groupInDir=getGroup(direc, -1, null);
					if(groupCaptured(groupInDir)) {
						captured.addAll(groupInDir);
					}
				}
			}
			return captured;
		}

		private int otherPlayer(int player) {
			// Maps 1 to 2 and 2 to 1.
			return (player%2)+1;
		}

		/**
		 * Recursive flood fill over orthogonally connected stones of one color. When it starts
		 * fresh, it reads the board at point before validPoint is checked, so the starting point
		 * must be on the board. Recursion can go up to 81 levels deep.
		 */
		HashSet<Point> getGroup(Point point, int player, HashSet<Point> group){
			if(group==null || player==-1) {
				group=new HashSet<>();
				player=board[point.row][point.col];
			}
			if(!validPoint(point) || board[point.row][point.col]!=player|| group.contains(point)) {
				return group;
			}
			group.add(point);
			List<Point> directions=new ArrayList<>();
			directions.add(new Point(point.row-1,point.col));
			directions.add(new Point(point.row+1,point.col));
			directions.add(new Point(point.row,point.col+1));
			directions.add(new Point(point.row,point.col-1));
			for(Point dir:directions) {
				if(!group.contains(dir)) group=getGroup(dir, player, group);
			}
			return group;
		}

		private boolean validPoint(Point point) {
			if(point.row<0 || point.row>=size|| point.col<0 || point.col>=size) return false;
			return true;
		}

		/**
		 * A group is captured only when none of its stones touches an empty point.
		 */
		private boolean groupCaptured(HashSet<Point> group) {
			for(Point pos:group) {
				if(countLiberties(pos)>0) return false;
			}
			return true;
		}

		/**
		 * A liberty shared by two stones is counted for each of them, which does not matter
		 * because only a count above zero is used.
		 */
		private int countLiberties(Point pos) {
			if(board[pos.row][pos.col]==0) {
				System.out.println("count_liberties exception: no stone in given position");
				return 0;
			}
			List<Point> directions=new ArrayList<>();
			directions.add(new Point(pos.row-1, pos.col));
			directions.add(new Point(pos.row+1, pos.col));
			directions.add(new Point(pos.row, pos.col+1));
			directions.add(new Point(pos.row, pos.col-1));

			int sum=0;
			for(Point p:directions) {
				if(validPoint(p) && board[p.row][p.col]==0) sum++;
			}
			return sum;
		}

		/**
		 * Sets one slot per point, relative to the side to move; with player 1 to move, an own
		 * stone at (0,1) sets index (0*9+1)*3+1=4.
		 */
		public double[] toNNInputArr() {
			double[] inputs=new double[size*size*3];
			for(int i=0;i<board.length;i++) {
				for(int j=0;j<board.length;j++) {
					inputs[getInputDataIndex(i, j, board[i][j], currentPlayer)]=1;
				}
			}
			return inputs;
		}

		/**
		 * Equality and hash depend only on row and col, so freshly built neighbor Points match the
		 * ones already in a HashSet.
		 */
		private static class Point{
			int row,col;
			public Point(int row,int col) {this.row=row; this.col=col;}
			@Override
			public int hashCode() {
				int result=row;
				result=31*result+col;
				return result;
			}
			@Override
			public boolean equals(Object other) {
				if(other==null) return false;
				if(other==this) return true;
				if(!(other instanceof Point))return false;
				Point otherMyClass = (Point) other;
				if(this.row==otherMyClass.row && this.col==otherMyClass.col) return true;
				return false;
			}
		}

		/**
		 * Prints a header of column indices, then each row prefixed by its index and holding 0, 1
		 * or 2.
		 */
		public void printBoard() {
			System.out.print("  ");
			for(int i=0;i<board.length;i++) {
				System.out.print(i+" ");
			}
			System.out.println();
			for(int i=0;i<board.length;i++) {
				System.out.print(i+" ");
				for(int j=0;j<board[i].length;j++) {
					System.out.print(board[i][j]+" ");
				}
				System.out.println();
			}
		}
	}

	private static int getInputDataIndex_deprecated(int row, int col, int player, int SIZE) {
		// Uses the absolute player number 0, 1 or 2 as the slot, rather than one relative to the
		// side to move.
		return (row*SIZE+col)*3+player;
	}

	// three slots per point: empty, stone of the player to move, opponent's stone
	private static int getInputDataIndex(int row, int col, int player, int turn) {
		// An opponent stone at (4,4) while player 1 is to move gets slot 2, giving index
		// 40*3+2=122.
		int playerOffset=0;
		if(player==0) {
			playerOffset=0;
		}
		else {
			playerOffset=(player==turn) ? 1:2;
		}
		return (row*BOARD_SIZE+col)*3+playerOffset;
	}

	private static int getTargetDataIndex(int row, int col, int SIZE) {
		// Row-major flat index, so (2,5) gives 23; getMove performs the reverse split.
		return row*SIZE+col;
	}


}
