package brineNex;

import java.util.Scanner;

public class Game {
	
	/**
	 * Shared with MinMax, which plays trial moves directly on this board and then clears them.
	 */
	public static Board board;

	public static void main(String[] args) {
		
		board = new Board(6, 7);
		System.out.println(board);
		play();
		
	}
	
	private static void play() {
		Scanner s = new Scanner(System.in);
		
		System.out.println("do you want to start?");
		
		// comp starts
		if(!s.next().equalsIgnoreCase("yes")) {
			System.out.println(board);
			System.out.println("computer's move:");
			// The computer is -1, so bestMove picks the lowest score for it.
			int compCol = MinMax.bestMove(-1);
			board.insertTile(compCol, -1);
			System.out.println(board);
		}

		//keep playing until game finishes
		boolean run = true;
		while(run) {
			
			//get player input
			int playerCol = getPlayerMove(s);
			//put user's move in board
			board.insertTile(playerCol, 1);
			
			//check if game over
			run = !gameFinished();
			
			// do comp's move
			if (run) {
				
				System.out.println(board);

				//comp move
				System.out.println("computer's move:");
				int compCol = MinMax.bestMove(-1);
				
				//put computer's move in board
				board.insertTile(compCol, -1);
				
				System.out.println(board);
				
				//check if game over
				run = !gameFinished();
			}
		}
		
		System.out.println(board);

		//Game finished = won, lost, or draw
		int win = board.win();	
		switch (win) {
		case 1:
			System.out.println("player won!");
			break;
		case -1:
			System.out.println("comp won!");
			break;
		default:
			System.out.println("draw!");
			break;
		}
	}

	private static int getPlayerMove(Scanner s) {
		System.out.println("player: enter move");

		int col = 0;
		do {
			System.out.println("column:");
			// Input is 1-based. The loop repeats until the column exists and is not full. A
			// non-integer token is skipped and asked again.
			if (!s.hasNextInt()) {
				s.next();
				col = -1;
				continue;
			}
			col = s.nextInt()-1; 
		}while (col < 0 || col >= board.tiles[0].length  ||  board.tiles[0][col] != 0);
		
		return col;
	}

	private static boolean gameFinished() {
		// Either condition ends the game. The result printed afterwards comes from win(), so a
		// full board with a line still counts as a win.
		if (board.draw() || board.win() != 0)
			return true;
		return false;
	}

	// debug methods
	
	private static void printDiagonals(int[][] arr) {
		
		System.out.println("main:");

		// Prints starting cells in the same order winDiags scans them.
		for (int i = arr.length-1; i >= 0; i--) {
			printMainDiagStartingAt(arr, i, 0);
		}
		for (int j = 0; j < arr[0].length; j++) {
			printMainDiagStartingAt(arr, 0, j);
		}
		
		System.out.println("secondary:");

		for (int i = arr.length-1; i >= 0; i--) {
			printSecondaryDiagStartingAt(arr, i, arr[i].length-1);
		}
		for (int j = arr[0].length-1; j >= 0; j--) {
			printSecondaryDiagStartingAt(arr, 0, j);
		}
		
	}

	private static void printSecondaryDiagStartingAt(int[][] arr, int i, int j) {
		String text = "";
		while (i >= 0 && i < arr.length && j >= 0 && j < arr[i].length) {
			text += ("(" + i+","+j+")");
			i++; 
			j--;
		}
		System.out.println(text);
	}

	private static void printMainDiagStartingAt(int[][] arr, int i, int j) {
		String text = "";
		while (i >= 0 && i < arr.length && j >= 0 && j < arr[i].length) {
			text += ("(" + i+","+j+")");
			i++; 
			j++;
		}
		System.out.println(text);
	}

	private static void printArr(int[][] arr) {
		for (int i = 0; i < arr.length; i++) {
			for (int j = 0; j < arr[i].length; j++) {
				System.out.print(" ("+i+","+j+") ");
			}
			System.out.println();
		}
	}

}
