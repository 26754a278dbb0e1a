/*
 * Tests the Go training path: SGF parsing, BoardState captures and input encoding, an end-to-end
 * TrainForGo run that trains on generated game files and then plays from console input, and
 * SerializationTest's round trip. The end-to-end test writes into fixed folders and the working
 * directory and deletes them afterwards.
 */
package bravoRo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.Console;

class TrainForGoTest {

	@Test
	void getMovesReadsOnlyTheGamesMoves(@TempDir Path dir) throws Exception {
		Path game=dir.resolve("game.sgf");
		// Only B[cd] and W[ef] are moves: the escaped bracket keeps B[aa] inside the comment, W[]
		// and B[tt] are passes, and AB is another property.
		Files.writeString(game, "(;GM[1]SZ[9]PB[Black]C[not B[aa\\] a move]\n;B[cd];W[]\n;B[tt];W[ef]AB[gg])");
		ParseSgf.Move[] moves=ParseSgf.getMoves(game.toString(), 9);
		assertEquals(2, moves.length);
		// cd is column c = 2 and row d = 3.
		assertArrayEquals(new int[] {1,3,2}, new int[] {moves[0].player, moves[0].row, moves[0].col});
		assertArrayEquals(new int[] {2,5,4}, new int[] {moves[1].player, moves[1].row, moves[1].col});

		Files.writeString(game, "(;SZ[19];B[aa];W[bb])");
		// A 19x19 record and a missing file both give no moves.
		assertEquals(0, ParseSgf.getMoves(game.toString(), 9).length);
		assertEquals(0, ParseSgf.getMoves(dir.resolve("missing.sgf").toString(), 9).length);
	}

	@Test
	void boardStateCapturesAndEncodesForThePlayerToMove() {
		TrainForGo.BoardState bs=new TrainForGo.BoardState(9);
		bs.makeMove(0, 0, 1);
		bs.makeMove(0, 1, 1);
		bs.makeMove(1, 0, 2);
		bs.makeMove(1, 1, 2);
		bs.makeMove(0, 2, 2);
		// White's three stones take the last liberties of black's pair at (0,0) and (0,1).
		assertEquals(0, bs.board[0][0]+bs.board[0][1]);

		bs.makeMove(8, 8, 1);
		double[] inputs=bs.toNNInputArr();
		// Each of the 81 points sets exactly one of its three inputs, so the sum is 81.
		assertEquals(81, Arrays.stream(inputs).sum());
		assertEquals(1, inputs[80*3+2]); // black stone, white to move
		assertEquals(1, inputs[(1*9+0)*3+1]); // white stone, white to move
		// (0,0) is empty again after the capture, and its first slot is set.
		assertEquals(1, inputs[0]);
	}

	@Test
	void trainsOnGamesThenPlaysWithTheSavedNetwork() throws Exception {
		String gamesDir="C:\\Users\\devuser\\Desktop\\sgf download2\\games";
		String controlDir="C:\\Users\\devuser\\Desktop\\sgf download2\\games_control_data";
		Files.createDirectories(Paths.get(gamesDir));
		Files.createDirectories(Paths.get(controlDir));
		Files.createDirectories(Paths.get("serialized_data"));
		try {
			// 33 small games whose first black move cycles through the nine columns of row c.
			for(int g=0;g<33;g++) {
				Files.writeString(Paths.get(gamesDir, "g"+g+".sgf"), "(;SZ[9];B["+(char)('a'+g%9)+"c];W[ee];B[ge])");
			}
			Files.writeString(Paths.get(controlDir, "control.sgf"), "(;SZ[9];B[dd];W[ff])");
			// The "train" argument trains on the game files and saves, leaving one .dat file per
			// game and one for the control set.
			String printed=Console.run("", () -> TrainForGo.main(new String[] {"train"}));
			assertTrue(printed.contains("saved and done"));
			assertTrue(Files.exists(Paths.get("serialized_data", "g32.dat")));
			assertTrue(Files.exists(Paths.get("serialized_data", "control.dat")));

			// With no argument the program plays, reading moves as "row col" lines; the last nine
			// printed lines are the board.
			String[] lines=Console.run("4 4\n4 4\n2 2\n6 6\n", () -> TrainForGo.main(new String[0])).split("\\R");
			String board=String.join("\n", Arrays.copyOfRange(lines, lines.length-9, lines.length));
			for(char player: new char[] {'1', '2'}) {
				// Each player must have three stones on the board; digits that are row labels are
				// subtracted first.
				assertEquals(3, board.chars().filter(c -> c==player).count()-countRowLabel(board, player), board);
			}
		} finally {
			for(String folder: new String[] {"C:\\Users\\devuser\\Desktop\\sgf download2\\nn_weights_training_23-12-16.txt", gamesDir, controlDir, "serialized_data"}) {
				try(Stream<Path> paths=Files.walk(Paths.get(folder))) {
					// Reverse order deletes the entries inside a folder before the folder itself.
					paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
		}
	}

	// each printed row starts with its number
	private static long countRowLabel(String board, char digit) {
		// A row label is a line's first character, so each matching line counts once.
		return Arrays.stream(board.split("\n")).filter(line -> line.charAt(0)==digit).count();
	}

	@Test
	void serializationTestReadsBackTheArray() throws Exception {
		String printed=Console.run("", () -> SerializationTest.main(null));
		// The array 1 to 4 must be printed back after the round trip.
		assertTrue(printed.replace("\r", "").endsWith("After serialization\n1\n2\n3\n4\n"));

		Files.delete(Paths.get("test.dat"));
		// A directory named test.dat cannot be written as a file, so the run must not reach "After
		// serialization".
		Files.createDirectory(Paths.get("test.dat"));
		try {
			assertFalse(Console.run("", () -> SerializationTest.main(null)).contains("After serialization"));
		} finally {
			Files.delete(Paths.get("test.dat"));
		}
	}
}
