/*
 * Checks the ad flow around the message screen, where each ad loads in a WorkerThread pass on a
 * Connection. It covers the full-screen ad shown after Messages and closed by the left soft key or
 * a tap, the fall back to browsing when no full-screen ad loads, RefreshTask skipping a hidden
 * canvas, banner focus, which screen receives ad events, and what a failed pass leaves behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import loding.Emulator;
import loding.MainMidlet;
import smapps.AdController;
import smapps.AdListener;

public class AdTest {

	@Test
	public void theFullScreenAdShowsUntilTheLeftSoftKeyOrATap() throws Exception {
		MessageCanvas canvas = (MessageCanvas) Emulator.open(0);
		// Lets the full-screen pass finish, since closeFullScreen acts only on a loaded ad.
		Thread.sleep(50);
		assertEquals(3, canvas.state);
		// AdController.handleKey closes only on -6, so these two keys must leave state 3.
		canvas.keyPressed(-4);
		canvas.keyPressed(-7);
		assertEquals(3, canvas.state);
		canvas.keyPressed(-6);
		assertEquals(1, canvas.state);

		// A tap on the ad over the left arrow only closes it.
		canvas = Screens.browse(1);
		canvas.state = 3;
		// Lets a paint of the shown screen that began in state 1 end before the tap.
		Thread.sleep(50);
		Screens.painted(canvas);
		// x = 1 at topY + 6 lies over the left arrow; "T:1" afterwards shows the tap closed the ad
		// without stepping back to message 0.
		canvas.pointerPressed(1, (Integer) Screens.field(canvas, "topY") + 6);
		assertEquals(1, canvas.state);
		assertEquals("T:1", Screens.painted(canvas)[0]);
	}

	@Test
	public void theTimerPaintsOnlyWhileShownAndFallsBackWithoutAnAd() throws Exception {
		MessageCanvas canvas = (MessageCanvas) Emulator.open(0);
		Connection fullScreenAd = (Connection) Screens.field(Screens.field(canvas, "adController"), "fullScreenAd");
		// onError clears loaded, so paintFullScreen returns false and the screen is expected to
		// drop to state 1 by itself.
		Connection.onError(fullScreenAd);
		canvas.state = 3;
		boolean fellBack = Emulator.await(() -> canvas.state == 1);
		// Runs one pass on this thread to mark the ad loaded again.
		new WorkerThread(fullScreenAd, true).run();
		assertTrue(fellBack);

		// Showing the menu hides the message canvas, so RefreshTask.run must not call refresh.
		Emulator.start();
		final int[] refreshes = new int[1];
		new RefreshTask(canvas, new AdListener() {
			public void onCallBack(int value) {
			}

			public void refresh() {
				refreshes[0]++;
			}
		}).run();
		assertEquals(0, refreshes[0]);
	}

	@Test
	public void upGivesTheTopAdFocus() throws Exception {
		MessageCanvas canvas = Screens.browse(0);
		canvas.keyPressed(-1);
		// 0xFFFF00 is the focus frame paintBanner draws at the top banner's corner; after -2 takes
		// focus away, the banner's own 0x404040 shows there.
		assertEquals(0xFFFF00, Screens.pixel(canvas, 0, 0));
		canvas.keyPressed(-2);
		assertEquals(0x404040, Screens.pixel(canvas, 0, 0));
	}

	@Test
	public void adEventsGoToTheMenuWhileItIsActive() throws Exception {
		MessageCanvas canvas = (MessageCanvas) Emulator.open(1);
		Emulator.start();
		// With the menu active, AD_CLOSED goes to the menu, so the message screen stays in state
		// 2.
		assertTrue(Emulator.await(() -> MainMidlet.activeScreen == 1));
		canvas.onCallBack(AdController.AD_CLOSED);
		assertEquals(2, canvas.state);

		Emulator.show(canvas);
		assertTrue(Emulator.await(() -> MainMidlet.activeScreen == 2));
		canvas.onCallBack(AdController.AD_CLOSED);
		assertEquals(1, canvas.state);
	}

	@Test
	public void aFailedPassEndsInOnErrorWithTheLogFlushedAndCleared() {
		Connection connection = new Connection(new AdListener() {
			public void onCallBack(int value) {
			}

			public void refresh() {
				throw new IllegalStateException("listener failed");
			}
		});
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed));
		try {
			// refresh throws after process has set loaded; the pass is expected to end in onError,
			// which clears loaded and logs mode 2, the full-screen mode. The line is printed
			// before Logger.flush, and the flush then prints nothing, so the pass printed and
			// cleared the log.
			new WorkerThread(connection, true).run();
			assertTrue(printed.toString().contains("ad failed, mode 2"));
			printed.reset();
			Logger.flush();
			assertEquals("", printed.toString());
		} finally {
			System.setOut(out);
		}
		assertFalse(connection.isLoaded());
	}
}
