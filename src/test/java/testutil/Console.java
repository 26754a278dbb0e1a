package testutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.NoSuchElementException;

/**
 * Runs a program's main with the given standard input and returns what it printed. A program
 * that asks for more input than given ends there.
 */
public class Console {

	public interface Program {
		void run() throws Exception;
	}

	public static String run(String input, Program program) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			program.run();
		} catch(NoSuchElementException endOfInput) {
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}
}
