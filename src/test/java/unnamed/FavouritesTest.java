/*
 * Checks favourites: fire or a tap on the icon toggles the shown message's entry in PrefsStore
 * between "1" and "0", the icon's colour follows it, and opening Favourites visits only saved
 * entries in order. The @Before step starts the MIDlet and sets every key of the message screen to
 * "0", so each test begins with none saved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import loding.Emulator;
import loding.MainMidlet;

public class FavouritesTest {

	/**
	 * Icon colours read by Screens.pixel: ADD while the message is not a favourite, REMOVE while
	 * it is.
	 */
	private static final int ADD = 0x3A9A3A;
	private static final int REMOVE = 0xC03030;

	private String[] keys;

	@Before
	public void clearFavourites() throws Exception {
		Emulator.start();
		keys = (String[]) Screens.field(MessageCanvas.class, "keys");
		for (int i = 0; i < keys.length; i++) {
			PrefsStore.put(keys[i], "0");
		}
	}

	@Test
	public void fireAndATapOnTheIconToggleTheSavedFavourite() throws Exception {
		MessageCanvas canvas = Screens.browse(1);
		int x = (Integer) Screens.field(canvas, "favoriteX") + 1;
		int y = (Integer) Screens.field(canvas, "favoriteY") + 1;
		// browse(1) shows message 1, so fire writes keys[1].
		canvas.keyPressed(-5);
		assertEquals("1", PrefsStore.get(keys[1]));
		assertEquals(REMOVE, Screens.pixel(canvas, x, y));
		canvas.keyPressed(-5);
		assertEquals("0", PrefsStore.get(keys[1]));
		assertEquals(ADD, Screens.pixel(canvas, x, y));

		canvas.pointerPressed(x, y);
		assertEquals("1", PrefsStore.get(keys[1]));
		canvas.pointerPressed(x, y);
		assertEquals("0", PrefsStore.get(keys[1]));
	}

	@Test
	public void aFavouriteSavedBeforeARestartShowsAndTogglesOff() throws Exception {
		PrefsStore.put(keys[1], "1");
		// The screen a restarted MIDlet creates.
		MessageCanvas canvas = new MessageCanvas(MainMidlet.midletobject);
		// Steps from message 0 to 1 so the icon reflects keys[1]; the canvas is painted directly
		// without being shown.
		canvas.keyPressed(-4);
		int x = (Integer) Screens.field(canvas, "favoriteX") + 1;
		int y = (Integer) Screens.field(canvas, "favoriteY") + 1;
		assertEquals(REMOVE, Screens.pixel(canvas, x, y));
		canvas.keyPressed(-5);
		assertEquals("0", PrefsStore.get(keys[1]));
	}

	@Test
	public void tapsOnTheIconOutsideBrowsingLeaveTheFavourite() throws Exception {
		MessageCanvas canvas = (MessageCanvas) Emulator.open(1);
		int x = (Integer) Screens.field(canvas, "favoriteX") + 1;
		int y = (Integer) Screens.field(canvas, "favoriteY") + 1;
		// In Favourites state 2 with none saved, a tap where the icon sits must leave keys[0] at
		// "0".
		canvas.pointerPressed(x, y);
		assertEquals("0", PrefsStore.get(keys[0]));
		canvas = (MessageCanvas) Emulator.open(0);
		assertEquals(3, canvas.state);
		// In state 3 the same tap only closes the full-screen ad.
		canvas.pointerPressed(x, y);
		assertEquals(1, canvas.state);
		assertEquals("0", PrefsStore.get(keys[0]));
	}

	@Test
	public void favouritesVisitExactlyTheStoredOnes() throws Exception {
		PrefsStore.put(keys[0], "1");
		PrefsStore.put(keys[2], "1");
		PrefsStore.put(keys[4], "1");
		MessageCanvas canvas = (MessageCanvas) Emulator.open(1);
		// selectNext searches from index 1 on.
		assertEquals("T:2", Screens.painted(canvas)[0]);
		// -4 steps to the next saved favourite and stops at the last one, 4; -3 walks back through
		// 2 to 0.
		canvas.keyPressed(-4);
		assertEquals("T:4", Screens.painted(canvas)[0]);
		canvas.keyPressed(-4);
		assertEquals("T:4", Screens.painted(canvas)[0]);
		canvas.keyPressed(-3);
		assertEquals("T:2", Screens.painted(canvas)[0]);
		canvas.keyPressed(-3);
		assertEquals("T:0", Screens.painted(canvas)[0]);
	}
}
