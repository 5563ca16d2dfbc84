/*
 * Stand-in for the ad service's log, which is not rebuilt here: the lines of the ad passes.
 */
package unnamed;

import java.util.Vector;

public final class Logger {

	private static final Vector lines = new Vector();

	static void add(String line) {
		lines.addElement(line);
	}

	/** Prints the lines. */
	public static void flush() {
		for (int i = 0; i < lines.size(); i++) {
			System.out.println(lines.elementAt(i));
		}
	}

	public static void clear() {
		lines.removeAllElements();
	}
}
