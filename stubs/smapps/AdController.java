/*
 * Stand-in for the ad service, which is not rebuilt here: no ad server is asked. A banner and a
 * full-screen ad "load" through unnamed.Connection passes run by WorkerThread, and are drawn as
 * plain labelled rectangles.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.Connection;

public final class AdController {

	public static final int AD_CLOSED = 1;

	private final AdListener listener;
	private final int width;
	private final int height;
	private final Connection banner;
	private final Connection fullScreenAd;
	private boolean fullScreen;
	private boolean topFocus;
	private boolean bottomFocus;

	private AdController(int width, int height, AdListener listener) {
		this.width = width;
		this.height = height;
		this.listener = listener;
		banner = new Connection(listener);
		fullScreenAd = new Connection(listener);
	}

	/** Starts loading a banner and a full-screen ad. */
	public static AdController create(MIDlet midlet, int width, int height, Canvas canvas,
			AdListener listener, boolean isRFWP) {
		AdController controller = new AdController(width, height, listener);
		controller.banner.start(false);
		controller.fullScreenAd.start(true);
		return controller;
	}

	/** The height of the top banner, under which the screen lays out its rows. */
	public int getTopHeight() {
		return height / 10;
	}

	/** The stand-in keeps no canvas. */
	public void setCanvas(Canvas canvas) {
	}

	/** The stand-in places each banner by the y handed to paintBanner. */
	public void setTopBanner(boolean topBanner) {
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public void setFocus(boolean top, boolean bottom) {
		topFocus = top;
		bottomFocus = bottom;
	}

	/**
	 * Draws the banner once it has loaded: from the top for y = 0, else ending at y. It takes
	 * four fifths of the width, and a yellow frame while it has focus.
	 */
	public void paintBanner(Graphics g, int x, int y) {
		if (!banner.isLoaded()) {
			return;
		}
		int bannerWidth = width * 4 / 5;
		int bannerHeight = getTopHeight();
		int top = y == 0 ? 0 : y - bannerHeight;
		g.setColor(0x404040);
		g.fillRect(x, top, bannerWidth, bannerHeight);
		g.setColor(0xFFFFFF);
		g.drawString("Ad", x + bannerWidth / 2, top, Graphics.TOP | Graphics.HCENTER);
		if (y == 0 ? topFocus : bottomFocus) {
			g.setColor(0xFFFF00);
			g.drawRect(x, top, bannerWidth - 1, bannerHeight - 1);
		}
	}

	/** Draws the full-screen ad and returns true once one has loaded; else returns false. */
	public boolean paintFullScreen(Graphics g) {
		if (!fullScreenAd.isLoaded()) {
			return false;
		}
		g.setColor(0x404040);
		g.fillRect(0, 0, width, height);
		g.setColor(0xFFFFFF);
		g.drawString("Ad", width / 2, height / 2, Graphics.TOP | Graphics.HCENTER);
		return true;
	}

	/** The left soft key closes a full-screen ad; other keys leave it. */
	public void handleKey(int keyCode) {
		if (keyCode == -6) {
			closeFullScreen();
		}
	}

	/** A tap closes a full-screen ad. */
	public void handlePointer(int x, int y) {
		closeFullScreen();
	}

	private void closeFullScreen() {
		if (fullScreen && fullScreenAd.isLoaded()) {
			fullScreen = false;
			listener.onCallBack(AD_CLOSED);
			fullScreenAd.start(true);
		}
	}
}
