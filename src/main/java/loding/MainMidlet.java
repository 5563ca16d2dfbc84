package loding;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone or the emulator starts. It creates the main menu once and shows it.
 */
public class MainMidlet extends MIDlet {

	public static MainMidlet midletobject;
	public static MenuCanvas menuCanvas;
	/**
	 * 1 while the menu is the active screen, 2 while the message screen is. Each screen sets it
	 * in its paint, and MessageCanvas routes ad events by it.
	 */
	public static int activeScreen;
	/** Handed on to AdController.create. */
	public static boolean isRFWP;

	protected void startApp() {
		// startApp runs again on every resume, so the menu is only created the first time.
		if (midletobject != this) {
			midletobject = this;
			menuCanvas = new MenuCanvas(this);
		}
		// Runs on every start and resume, so a resume always brings back the menu, even from the
		// message screen.
		callMainCanvas();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * False when microedition.platform is not set.
	 */
	public static boolean isNokiaAsha501() {
		String platform = System.getProperty("microedition.platform");
		return platform != null && platform.startsWith("Nokia501");
	}

	public void callMainCanvas() {
		Display.getDisplay(this).setCurrent(menuCanvas);
	}
}
