package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import loding.Emulator;

/** The message screen as the menu opens it, and what its paint draws. */
final class Screens {

	/** Opens Messages, leaves the full-screen ad for browsing (state 1) and steps to index. */
	static MessageCanvas browse(int index) throws Exception {
		MessageCanvas canvas = (MessageCanvas) Emulator.open(0);
		// Leaves the full-screen ad without a close; five -3 presses then reach message 0 from any
		// of the five.
		canvas.state = 1;
		for (int i = 0; i < 5; i++) {
			canvas.keyPressed(-3);
		}
		for (int i = 0; i < index; i++) {
			canvas.keyPressed(-4);
		}
		return canvas;
	}

	/** The strings one paint draws, in order. */
	static String[] painted(MessageCanvas canvas) {
		final StringBuffer text = new StringBuffer();
		canvas.paint(new Graphics() {
			public void setColor(int rgb) {
			}

			public void setFont(Font font) {
			}

			public void setClip(int x, int y, int width, int height) {
			}

			public void fillRect(int x, int y, int width, int height) {
			}

			public void drawRect(int x, int y, int width, int height) {
			}

			public void drawImage(Image image, int x, int y, int anchor) {
			}

			public void drawString(String s, int x, int y, int anchor) {
				text.append(s).append('\n');
			}
		});
		// A drawn string holding a newline splits into several entries, and trailing empty ones
		// are dropped.
		return text.toString().split("\n");
	}

	/** The colour one paint leaves at x, y. */
	static int pixel(MessageCanvas canvas, int x, int y) {
		Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
		canvas.paint(image.getGraphics());
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	static Object field(Object object, String name) throws Exception {
		// A Class reads a static field; else an instance field declared by the object's own class,
		// not a superclass.
		Field field = (object instanceof Class ? (Class<?>) object : object.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object instanceof Class ? null : object);
	}
}
