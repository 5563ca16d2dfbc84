package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

import smapps.AdListener;

/**
 * Timer task that asks the listener to refresh while the canvas is on the screen.
 */
public final class RefreshTask extends TimerTask {

	private final Canvas canvas;
	private final AdListener listener;

	public RefreshTask(Canvas canvas, AdListener listener) {
		this.canvas = canvas;
		this.listener = listener;
	}

	public final void run() {
		// No refresh while another screen, or none, is shown.
		if (canvas.isShown()) {
			listener.refresh();
		}
	}
}
