/*
 * Checks the message screen: the messages MessageLoader splits out, stepping with arrow keys and
 * side taps, scrolling a long message by keys and drags, the three ways back to the menu, and the
 * layout on a taller display. The tests read private layout fields through Screens.field and check
 * output through Screens.painted or Screens.pixel, so coordinates come from the canvas's own
 * layout.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import loding.Emulator;
import loding.MainMidlet;

public class MessageCanvasTest {

	@Test
	public void loadsTheMessagesSplitOnExclamationMarks() {
		String[] messages = new MessageLoader().messages;
		assertEquals(5, messages.length);
		assertEquals("Good morning, wishing you a day full of small joys and big smiles", messages[0]);
		// Text between marks is kept as it is, so the second message starts with the line break
		// that follows the first mark.
		assertEquals("\nHappy birthday, José, may all your wishes come true", messages[1]);
	}

	@Test
	public void arrowKeysAndTapsStepOneMessageAndStopAtBothEnds() throws Exception {
		MessageCanvas canvas = Screens.browse(0);
		assertEquals("T:0", Screens.painted(canvas)[0]);
		// -3 at message 0 stays there; the first string painted names the index.
		canvas.keyPressed(-3);
		assertEquals("T:0", Screens.painted(canvas)[0]);
		canvas.keyPressed(-4);
		assertEquals("T:1", Screens.painted(canvas)[0]);

		// topY + 5 plus half of 8% of the height falls on the arrow row; a tap at the right edge
		// steps forward, one at x = 1 steps back. Five forward taps from 1 stop at 4.
		int y = (Integer) Screens.field(canvas, "topY") + 5 + canvas.getHeight() * 8 / 100 / 2;
		for (int i = 0; i < 5; i++) {
			canvas.pointerPressed(canvas.getWidth() - 2, y);
		}
		assertEquals("T:4", Screens.painted(canvas)[0]);
		canvas.pointerPressed(1, y);
		assertEquals("T:3", Screens.painted(canvas)[0]);
	}

	@Test
	public void downUpAndDragScrollALongMessage() throws Exception {
		MessageCanvas canvas = Screens.browse(2);
		String[] top = Screens.painted(canvas);
		canvas.keyPressed(-2);
		// One -2 scrolls a single line, so the line painted third moves up to second; -1 restores
		// the whole first paint.
		assertEquals(top[2], Screens.painted(canvas)[1]);
		canvas.keyPressed(-1);
		assertArrayEquals(top, Screens.painted(canvas));

		canvas.pointerPressed(100, 150);
		// Four drags to the same point 10 pixels below the press must scroll exactly one line, the
		// same as one -2.
		for (int i = 0; i < 4; i++) {
			canvas.pointerDragged(100, 160);
		}
		assertEquals(top[2], Screens.painted(canvas)[1]);
	}

	@Test
	public void rightSoftKeyBackImageAndAshaBackCommandReturnToTheMenu() throws Exception {
		MessageCanvas canvas = Screens.browse(0);
		canvas.keyPressed(-7);
		assertTrue(Emulator.await(() -> Emulator.current() == MainMidlet.menuCanvas));

		Emulator.show(canvas);
		// The corner the canvas laid out; MicroEmulator's size for it can change once it shows.
		int width = (Integer) Screens.field(canvas, "screenWidth");
		canvas.pointerPressed(width - 1, (Integer) Screens.field(canvas, "screenHeight") - 1);
		assertTrue(Emulator.await(() -> Emulator.current() == MainMidlet.menuCanvas));

		String platform = System.getProperty("microedition.platform");
		// A platform starting with Nokia501 makes MainMidlet.isNokiaAsha501 true; a canvas built
		// while it is set is expected to hold a back command, and finally restores the old value.
		System.setProperty("microedition.platform", "Nokia501/14.0.4/java_runtime_version=Nokia_Asha_1_0");
		try {
			MessageCanvas asha = new MessageCanvas(MainMidlet.midletobject);
			Emulator.show(asha);
			Command back = (Command) Screens.field(asha, "backCommand");
			assertNotNull(back);
			asha.commandAction(back, asha);
			assertTrue(Emulator.await(() -> Emulator.current() == MainMidlet.menuCanvas));
		} finally {
			System.setProperty("microedition.platform", platform);
		}
	}

	@Test
	public void tallScreensGetTheLargeHeaderAndScaledImages() throws Exception {
		Emulator.start();
		J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		Rectangle screen = display.getDisplayRectangle();
		Rectangle paintable = display.getDisplayPaintable();
		// A 240 x 320 display for the canvas built next; finally restores the emulator's size for
		// later tests.
		display.setDisplayRectangle(new Rectangle(0, 0, 240, 320));
		display.setDisplayPaintable(new Rectangle(0, 0, 240, 320));
		try {
			MessageCanvas tall = new MessageCanvas(MainMidlet.midletobject);
			// On this height the index label reads TEXT:0 instead of T:0.
			assertEquals("TEXT:0", Screens.painted(tall)[0]);
			// The favourite icon is 62% of 240 wide, from x = 320 * 18 / 100 - 20 = 37.
			assertEquals(0x3A9A3A, Screens.pixel(tall, 37 + 148 - 1, 140));
			// 240 * 62 / 100 = 148, so x = 37 + 148 is the first column past the icon, expected to
			// show background 0xFFE080.
			assertEquals(0xFFE080, Screens.pixel(tall, 37 + 148, 140));
		} finally {
			display.setDisplayRectangle(screen);
			display.setDisplayPaintable(paintable);
		}
	}
}
