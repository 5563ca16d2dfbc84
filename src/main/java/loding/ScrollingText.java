package loding;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The message text view: the text word-wrapped to the view's width with the device font, drawn
 * from its current first line down, one line of scrolling at a time.
 */
public class ScrollingText {

	private Font font = Font.getDefaultFont();
	private int x;
	private int y;
	private int width;
	private int height;
	private Vector lines = new Vector();
	private int firstLine = 0;

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Wraps at white space, keeping the view's left margin free on the right too. A word wider
	 * than a line stands on a line of its own.
	 */
	public void setText(String text) {
		Vector wrapped = new Vector();
		String line = "";
		int start = -1;
		for (int i = 0; i <= text.length(); i++) {
			// Any char up to ' ' ends a word, tabs and newlines included; the extra pass at i ==
			// length flushes the last word.
			if (i < text.length() && text.charAt(i) > ' ') {
				if (start < 0) {
					start = i;
				}
			} else if (start >= 0) {
				String word = text.substring(start, i);
				start = -1;
				// A line holds width - 2 * x pixels: 240 wide at x 10 gives 220. A word on an
				// empty line is never measured.
				if (line.length() > 0 && font.stringWidth(line + " " + word) > width - 2 * x) {
					wrapped.addElement(line);
					line = word;
				} else {
					line = line.length() > 0 ? line + " " + word : word;
				}
			}
		}
		if (line.length() > 0) {
			wrapped.addElement(line);
		}
		// Replaced whole, so a paint running meanwhile draws either the old or the new text.
		lines = wrapped;
		firstLine = 0;
	}

	public void paint(Graphics g) {
		Vector shown = lines;
		g.setColor(0x000000);
		g.setFont(font);
		int lineY = y;
		// A line starting above y + height is drawn whole, even past the bottom.
		for (int i = firstLine; i < shown.size() && lineY < y + height; i++) {
			g.drawString((String) shown.elementAt(i), x, lineY, Graphics.TOP | Graphics.LEFT);
			lineY += font.getHeight();
		}
	}

	public void scrollDown() {
		if (firstLine < lines.size() - 1) {
			firstLine++;
		}
	}

	public void scrollUp() {
		if (firstLine > 0) {
			firstLine--;
		}
	}
}
