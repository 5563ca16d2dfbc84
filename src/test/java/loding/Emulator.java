package loding;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet headless in the test JVM, as the emulator does, and waits on its screens.
 */
public final class Emulator {

	/** Starts the MIDlet once, and again after a test ended it, then shows the menu. */
	public static synchronized void start() throws InterruptedException {
		// Starts again after a test's Exit left another MIDlet current.
		if (MainMidlet.midletobject == null || MIDletBridge.getCurrentMIDlet() != MainMidlet.midletobject) {
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "loding.MainMidlet" });
		}
		show(MainMidlet.menuCanvas);
	}

	public static Displayable current() {
		return Display.getDisplay(MainMidlet.midletobject).getCurrent();
	}

	public static void show(Displayable displayable) throws InterruptedException {
		Display.getDisplay(MainMidlet.midletobject).setCurrent(displayable);
		// setCurrent only requests the change, so both the current screen and isShown are awaited.
		await(() -> current() == displayable && displayable.isShown());
	}

	/** Waits up to five seconds for the condition, and returns it. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		// 500 tries of 10 ms; the condition is read once more after the last.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		return condition.getAsBoolean();
	}

	/** Opens menu entry 0 (Messages) or 1 (Favourites) with the menu's keys; returns what shows. */
	public static Displayable open(int entry) throws InterruptedException {
		start();
		MenuCanvas menu = MainMidlet.menuCanvas;
		// Two presses reach entry 0 from any of the three, as the menu stops at the top.
		menu.keyPressed(-1);
		menu.keyPressed(-1);
		for (int i = 0; i < entry; i++) {
			menu.keyPressed(-2);
		}
		menu.keyPressed(-5);
		await(() -> current() != menu);
		return current();
	}
}
