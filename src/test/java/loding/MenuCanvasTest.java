/*
 * Drives the menu headless through Emulator with its own key and pointer handlers: startup lands
 * on the menu, a tap on a row opens that entry, and fire on Exit ends the MIDlet. Each test begins
 * with Emulator.start, which starts the MIDlet again when an earlier test ended it.
 */
package loding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.MessageCanvas;

public class MenuCanvasTest {

	@Test
	public void startsToTheMenu() throws Exception {
		Emulator.start();
		assertSame(MainMidlet.menuCanvas, Emulator.current());
		// activeScreen is set only by a paint, so the test waits for one instead of reading it at
		// once.
		assertTrue(Emulator.await(() -> MainMidlet.activeScreen == 1));
	}

	@Test
	public void aTapOnAnEntryOpensIt() throws Exception {
		Emulator.start();
		MenuCanvas menu = MainMidlet.menuCanvas;
		// Favourites is the second row of the menu, which starts at 30% of its height.
		menu.pointerPressed(10, menu.getHeight() * 30 / 100 + menu.getHeight() * 12 / 100 + 1);
		assertTrue(Emulator.await(() -> Emulator.current() instanceof MessageCanvas));
		assertEquals(2, ((MessageCanvas) Emulator.current()).state);
	}

	@Test
	public void exitDestroysTheMidlet() throws Exception {
		Emulator.start();
		MainMidlet midlet = MainMidlet.midletobject;
		MainMidlet.menuCanvas.keyPressed(-2);
		MainMidlet.menuCanvas.keyPressed(-2);
		MainMidlet.menuCanvas.keyPressed(-5);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
