/*
 * Builds a tic-tac-toe move predictor from play data and then plays against a human. In 1000
 * games, X (1) moves at random and O (2) plays by alpha-beta search, and every position O faced is
 * recorded together with the move it chose. Each position is encoded as 27 one-hot inputs and each
 * move as 9 one-hot targets, which train a 27-30-15-10-9 network. All game routines and the search
 * share the static board, which the search restores after each trial move and each game loop
 * clears to zeros when it ends.
 */
package privaFen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

public class TicTacToeNN
{
	/**
	 * Cells hold 0 for empty, 1 for X and 2 for O; the code assumes a 3x3 board throughout.
	 */
	static int[][] board;
	
	/**
	 * A record pairs a board snapshot with the cell O chose on it.
	 */
	static class StateAndMove
	{
		int[][] state;
		int row;
		int col;
		public StateAndMove(int[][] state,int row,int col)
		{
			// The board is copied element by element because the shared board keeps changing after
			// the record is made.
			this.state = new int[state.length][state[0].length];
			for(int i = 0 ;i < state.length;i++)
			{
				for(int j = 0 ;j < state[i].length;j++)
				{
					this.state[i][j] = state[i][j];
				}
			}
			this.row = row;
			this.col = col;
		}
	}
	public static void main(String[] args)
	{
		board = new int[3][3];/*      | | 
		                              -+-+-
		                               | | 
		                               -+-+-
		                                | | */
		final int TRAINING_DATA_NUM_GAMES = 1000;
		final int TRAINING_EPOCHS = 100;
		List<StateAndMove> trainingData = new ArrayList<StateAndMove>();
		for(int i = 0 ;i < TRAINING_DATA_NUM_GAMES;i++)//get training data
		{
			playRandomAgainstAlphaBetta(trainingData);
		}
		//------ neural network
		NeuralNetwork nn = new NeuralNetwork(new int[] {27,30,15,10,9});
		// Cell (r,c) holding value v sets input 3*(3r+c)+v; e.g. an O at row 1, column 2 sets
		// input 17, and that cell's other two slots stay 0.
		double[][] inputs = new double[trainingData.size()][3*9];/*  3 bits per cell, one-hot: empty, X, O
		                                                              each set of 3 represents a place in state */
		double[][] targets = new double[trainingData.size()][9]; //the move will be represented like in state, where 1=move is at that pos
		//fill inputs
		for(int i = 0 ;i < inputs.length;i++)
		{
			StateAndMove sam = trainingData.get(i);
			for(int r = 0 ;r < sam.state.length;r++)
			{
				for(int c = 0 ;c < sam.state[r].length;c++)
				{
					inputs[i][3*(sam.state.length*r+c)] = 0;inputs[i][3*(sam.state.length*r+c)+1] = 0;inputs[i][3*(sam.state.length*r+c)+2] = 0;
					inputs[i][3*(sam.state.length*r+c)+sam.state[r][c]] = 1;
				}
			}
		}
		//fill targets
		for(int i = 0 ;i < targets.length;i++)
		{
			StateAndMove sam = trainingData.get(i);
			for(int j = 0 ;j < 9;j++)
			{
				targets[i][j]=0;
			}
			// The target index is 3*row+col; e.g. row 2, column 0 gives index 6.
			targets[i][3*sam.row+sam.col] = 1;
		}
		System.out.println("done inputting training data into NN, size:"+inputs.length);
		System.out.println("starts training");
		nn.trainShuffle(inputs, targets, TRAINING_EPOCHS);
		System.out.println("finished training");
		pvNN(nn);
	}
			
	/**
	 * The human is X and moves first, and the network answers as O; games repeat forever, and the
	 * board is cleared after each game.
	 */
	private static void pvNN(NeuralNetwork nn)
	{
		Scanner s = new Scanner(System.in);
		while(true)
		{
			int row,col;
			do
			{
				TicTacToeNN.printBoard();
				int[] cell = getHumanMove(s);
				row = cell[0];col = cell[1];
				TicTacToeNN.board[row][col] = 1;
				// The check after the human's move keeps the network from being asked to move on a
				// won or full board.
				if(TicTacToeNN.getWin() != 0)
				{
					break;
				}
				TicTacToeNN.printBoard();
				int[] move = getMoveNeuralNetwork(TicTacToeNN.board,nn);
				row = move[0];
				col=move[1];
				TicTacToeNN.board[row][col] = 2;
			}
			while(TicTacToeNN.getWin() == 0);
			TicTacToeNN.printBoard();
			if(TicTacToeNN.getWin() != 3)
			{
				System.out.println("player "+TicTacToeNN.getWin()+" won");
			}
			else
			{
				System.out.println("tie");
			}
			for(int i = 0;i < board.length;i++)
			{
				for(int j = 0 ;j < board[i].length;j++)
				{
					board[i][j] = 0;
				}
			}
		}
	}
	private static int[] getMoveNeuralNetwork(int[][] board2, NeuralNetwork nn)
	{
		// The board is encoded exactly as the training inputs were, so the network sees the same
		// 27-slot layout.
		double[] inputs = new double[27];
		for(int r = 0 ;r < board2.length;r++)
		{
			for(int c = 0 ;c < board2[r].length;c++)
			{
				inputs[3*(board2.length*r+c)] = 0; inputs[3*(board2.length*r+c)+1] = 0;//TODO try changing 3-size array to 2
				inputs[3*(board2.length*r+c)+2] = 0;
				inputs[3*(board2.length*r+c)+board2[r][c]] = 1;
			}
		}
		nn.setInputs(inputs);
		nn.forwardPropagation();
		double[] outputs = nn.getOutputs();
		// Starting at -100 lets the first empty cell's output replace the starting value.
		double maxVal = -100;
		int maxIndex = 0;
		for(int i = 0 ;i < outputs.length;i++)
		{
			// Only empty cells of the shared board are candidates; callers pass that same board,
			// so the encoding and this filter agree. Output i maps to row i/3 and column i%3; e.g.
			// i=5 is row 1, column 2.
			if(board[i/3][i%3] == 0)
			{
				System.out.printf("%d,%d:%f \n",i/3,i%3,outputs[i]);
				if(outputs[i] > maxVal)
				{
					maxVal = outputs[i];
					maxIndex = i;
				}
			}
		}
		return new int[] {maxIndex/3,maxIndex %3};
	}
	/**
	 * Plays one game and appends every O position and move to trainingData, then clears the board
	 * for the next game.
	 */
	private static void playRandomAgainstAlphaBetta(List<StateAndMove> trainingData)
	{
		Scanner s = new Scanner(System.in);
		int row;
		int col;
		while(getWin() == 0)
		{
			int[] randMove = getRandMove();
			board[randMove[0]][randMove[1]] = 1;
			// Stopping here when X wins or fills the board ensures the search is only asked for a
			// move while a cell is free.
			if(getWin() != 0)
			{
				break;
			}
			int[] move = getMoveAlphaBetta(2);
			row = move[0]; col = move[1];
			// The snapshot is taken before O's move is placed, so the state is the position O
			// faced.
			trainingData.add(new StateAndMove(board,row,col));
			board[row][col] = 2;
			if(TicTacToeNN.getWin() != 0)
			{
				break;
			}
		}
		for(int i = 0;i < board.length;i++)
		{
			for(int j = 0 ;j < board[i].length;j++)
			{
				board[i][j] = 0;
			}
		}
	}
	/**
	 * Picks uniformly among empty cells; callers only ask while the game is undecided, so the list
	 * is not empty.
	 */
	private static int[] getRandMove()
	{
		List<int[]> moves = new ArrayList<int[]>(9);
		for(int i = 0 ;i < board.length;i++)
		{
			for(int j = 0 ;j < board[i].length;j++)
			{
				if(board[i][j] == 0)
				{
					moves.add(new int[] {i,j});
				}
			}
		}
		return moves.get(new Random().nextInt(moves.size()));
	}
	/**
	 * Asks until the typed row and column name an empty cell on the board.
	 */
	private static int[] getHumanMove(Scanner s)
	{
		int row,col;
		do
		{
			System.out.println("Enter row, col");
			row = s.nextInt();col=s.nextInt();
		}
		while(row < 0 || row > 2 || col < 0 || col > 2 || board[row][col] != 0);
		return new int[] {row,col};
	}
	/**
	 * Plays one game where the human is X and the alpha-beta search plays O.
	 */
	private static void pvAlphaBetta()
	{
		Scanner s = new Scanner(System.in);
		int row,col;
		do
		{
			printBoard();
			int[] cell = getHumanMove(s);
			row = cell[0];col = cell[1];
			board[row][col] = 1;
			if(getWin() != 0)
			{
				break;
			}
			printBoard();
			int[] move = getMoveAlphaBetta(2);
			row = move[0];
			col=move[1];
			board[row][col] = 2;
		}
		while(getWin() == 0);
		printBoard();
		if(getWin() != 3)
		{
			System.out.println("player "+getWin()+" won");
		}
		else
		{
			System.out.println("tie");
		}
	}
	/**
	 * Checks the three rows, the three columns and both diagonals for three cells equal to num.
	 */
	public static boolean isWin(int num)
	{
		for(int[] r : board)
		{
			if(r[0] == num && r[1] == num && r[2]==num)
			{
				return true;
			}
		}
		for(int c = 0;c < board.length;c++)
		{
			if(board[0][c] == num && board[1][c] == num && board[2][c]==num)
			{
				return true;
			}
		}
		if(board[0][0] == num && board[1][1] == num && board[2][2]==num)
		{
			return true;
		}
		if(board[0][2] == num && board[1][1] == num && board[2][0]==num)
		{
			return true;
		}
		return false;
	}
	/**
	 * Reports only whether the board is full; getWin checks for wins first, so a full board that
	 * has a line counts as a win.
	 */
	public static boolean isTie()
	{
		for(int i = 0 ;i < board.length;i++)
		{
			for(int j = 0 ;j < board.length;j++)
			{
				if(board[i][j] == 0)
				{
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * X's line is checked before O's, and a tie is reported only when neither has a line and no
	 * cell is empty.
	 */
	public static int getWin()/*0-game not over,1-x won,2-y won,3-tie*/
	{
		if(isWin(1))
		{
			return 1;
		}
		if(isWin(2))
		{
			return 2;
		}
		if(isTie())
		{
			return 3;
		}
		return 0;
	}
	public static void printBoard()
	{
		printBoard(board);
	}
	public static void printBoard(int[][] board)
	{
		System.out.println("---------------");
		for(int i = 0 ;i < board.length;i++)
		{
			String line = "";
			for(int j = 0 ;j < board.length;j++)
			{
				String c = " ";
				if(board[i][j] == 1)
				{
					c = "X";
				}
				else if(board[i][j] == 2)
				{
					c="Y";
				}
				line+=c+" "+(j == 2?" ":"| ");
			}
			System.out.println(line);
		}
		System.out.println("---------------");
	}
	/**
	 * Two humans alternate at one console, X first, until a win or a full board.
	 */
	public static void pvp()
	{
		Scanner s = new Scanner(System.in);
		int row;
		int col;
		do
		{
			printBoard();
			int[] cell = getHumanMove(s);
			row = cell[0];col = cell[1];
			board[row][col] = 1;
			if(getWin() != 0)
			{
				break;
			}
			printBoard();
			cell = getHumanMove(s);
			row = cell[0];col = cell[1];
			board[row][col] = 2;
		}
		while(getWin() == 0);
		printBoard();
		if(getWin() != 3)
		{
			System.out.println("player "+getWin()+" won");
		}
		else
		{
			System.out.println("tie");
		}
	}
	/**
	 * Minimax with alpha-beta pruning, where player is the side to move, X maximises and O
	 * minimises. When X has a line and O is to move, the score is 100-depth, so a win at depth 3
	 * (97) beats one at depth 5 (95). When O has a line and X is to move, the score is -100+depth,
	 * so O prefers -96 at depth 4 over -94 at depth 6. A tie scores depth or -depth, depending on
	 * who is to move.
	 */
	public static int getScoreAlphaBetta(int player,int depth,int alpha,int beta)/*good ai(bad for human to play againat)*/
	{
		if(getWin() == 1)
		{
			return player == 1?100+depth:100-depth;/*win one*/
		}
		if(getWin() == 2)
		{
			return player == 1?-100+depth:-100-depth;/*coplayement for 2 winning*/
		}
		if(getWin() == 3)
		{
			return player == 1?depth:-depth;/*tie one*/
		}
		// A full board has already returned as a tie, so at least one cell is tried and the -1000
		// or 1000 starting value is always replaced.
		if(player == 1)/*maximising*/
		{
			int v=-1000;
			for(int i = 0 ;i < board.length;i++)
			{
				for(int j = 0;j < board[i].length;j++)
				{
					if(board[i][j] == 0)/*put move*/
					{
						board[i][j] = 1;
						v=Math.max(v, getScoreAlphaBetta(2, depth+1, alpha, beta));
						// Each trial cell is cleared before any pruning return, so the shared
						// board is unchanged when the search finishes.
						board[i][j] = 0;/*remove move*/
						alpha=Math.max(alpha, v);
						// Once beta <= alpha, the minimising caller already has a reply worth at
						// most beta, so the remaining cells cannot change the result and are
						// skipped.
						if(beta <= alpha)
						{
							return v;
						}
					}
				}
			}
			return v;
		}
		else/*minimising*/
		{
			int v = 1000;
			for(int i = 0 ;i < board.length;i++)
			{
				for(int j = 0 ;j< board[i].length;j++)
				{
					if(board[i][j] == 0)
					{
						board[i][j] = 2;
						v=Math.min(v, getScoreAlphaBetta(1, depth+1, alpha, beta));
						board[i][j] = 0;
						beta=Math.min(beta, v);
						if(beta <= alpha)
						{
							return v;
						}
					}
				}
			}
			return v;
		}
	}
	/**
	 * Scores every empty cell for player with the opponent to move at depth 1, in a full
	 * -1000..1000 window. It picks the highest score for X and the lowest for O. At least one cell
	 * must be empty, or Collections.max/min throws on the empty list.
	 */
	public static int[] getMoveAlphaBetta(int player)/*returns row, col, score*/
	{
		List<int[]> scores = new ArrayList<int[]>(9);
		for(int i = 0 ; i < board.length;i++)
		{
			for(int j=0;j < board[i].length;j++)
			{
				if(board[i][j] == 0)
				{
					board[i][j] = player;
					// (player%2)+1 swaps sides: 1 becomes 2 and 2 becomes 1.
					scores.add(new int[] {i,j,getScoreAlphaBetta((player%2)+1,1,-1000,1000)});
					board[i][j] = 0;
				}
			}
		}
		int[] bestMove = player == 1 ? Collections.max(scores,moveComperator) : Collections.min(scores,moveComperator);/*get max for x(1) get min for o(2)*/
		return bestMove;/*returns row,col,score*/
	}
	/**
	 * Orders moves by their score in slot 2 alone; row and column are ignored.
	 */
	static Comparator<int[]> moveComperator = new Comparator<int[]>()
	{
		public int compare(int[] a,int[] b) 
		{
			if(a[2] > b[2])
			{
				return 1;
			}
			else if(a[2] < b[2])
			{
				return -1;
			}
			
			return 0;
		}
	};

}
