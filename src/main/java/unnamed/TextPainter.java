package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a line of text with the proportional device font. It places the text by the anchor
 * itself and hands drawString only TOP | LEFT, so an anchor such as LEFT | HCENTER, which MIDP
 * refuses, still draws; there LEFT wins.
 */
public final class TextPainter {

	private static final int[] sizes = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };

	/** size: 0 small, 1 medium, 2 large; style: a Font.STYLE_* value. */
	public void drawText(Graphics g, int size, String text, int x, int y, int anchor, int style) {
		// A size outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, style, sizes[size]);
		// Vertical bits are ignored, y is always the top. Centred, a 60-pixel string at x 120
		// starts at 90.
		if ((anchor & Graphics.LEFT) == 0) {
			if ((anchor & Graphics.HCENTER) != 0) {
				x -= font.stringWidth(text) / 2;
			} else if ((anchor & Graphics.RIGHT) != 0) {
				x -= font.stringWidth(text);
			}
		}
		g.setFont(font);
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
