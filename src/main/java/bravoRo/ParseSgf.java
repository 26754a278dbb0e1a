package bravoRo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the moves of one SGF game record. B[xy] is player 1 (black) and W[xy] player 2 (white);
 * x is the column and y the row, 'a' = 0.
 */
public class ParseSgf {

	/**
	 * Moves in the order they were played. Passes and points off the board are skipped, and a game
	 * recorded on another SZ gives no moves. An I/O error is printed and gives no moves.
	 */
	public static Move[] getMoves(String path, int size) {
		String text;
		try {
			// every byte stays one character, so comments in any encoding can be read
			text=new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
		}
		catch(IOException e) {
			e.printStackTrace();
			return new Move[0];
		}
		List<Move> moves=new ArrayList<>();
		String property="";
		boolean readingProperty=false;
		int i=0;
		while(i<text.length()) {
			char c=text.charAt(i);
			if(c=='[') {
				// a value runs to the first ']' that is not escaped by '\'
				StringBuilder value=new StringBuilder();
				i++;
				while(i<text.length() && text.charAt(i)!=']') {
					if(text.charAt(i)=='\\') i++;
					if(i<text.length()) value.append(text.charAt(i));
					i++;
				}
				readingProperty=false;
				if(property.equals("SZ") && Integer.parseInt(value.toString().trim())!=size) {
					return new Move[0];
				}
				if(property.equals("B") || property.equals("W")) {
					Move move=getMove(property.equals("B") ? 1:2, value.toString(), size);
					if(move!=null) moves.add(move);
				}
			}
			else if(Character.isUpperCase(c)) {
				if(!readingProperty) property="";
				property+=c;
				readingProperty=true;
			}
			else if(!Character.isWhitespace(c) && !Character.isLowerCase(c)) {
				// ';', '(' and ')' end the property, further [values] belong to no property
				property="";
				readingProperty=false;
			}
			i++;
		}
		return moves.toArray(new Move[0]);
	}

	/**
	 * null for a pass ([] or [tt]) or a point off the board.
	 */
	private static Move getMove(int player, String value, int size) {
		if(value.length()!=2) return null;
		int col=value.charAt(0)-'a';
		int row=value.charAt(1)-'a';
		if(row<0 || row>=size || col<0 || col>=size) return null;
		return new Move(player, row, col);
	}

	public static class Move{
		int player;
		int row,col;
		public Move(int player, int row, int col) {this.player=player; this.row=row; this.col=col;}
	}
}
