package loding;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MessageCanvas;
import unnamed.ScreenUtil;

/**
 * The main menu: Messages, Favourites and Exit. It owns the one message screen, created with the
 * menu so that the screen's ads load while the menu shows.
 */
public class MenuCanvas extends Canvas {

	/** The back button that MessageCanvas draws in its bottom-right corner. */
	public static Image backImage;
	private static final String[] entries = { "Messages", "Favourites", "Exit" };

	private MainMidlet midlet;
	private MessageCanvas messageCanvas;
	private Image selectionImage;
	private int selected = 0;
	private int topY;
	private int rowHeight;

	public MenuCanvas(MainMidlet midlet) {
		this.setFullScreenMode(true);
		this.midlet = midlet;
		// Rows start at 30% of the height, 12% apart: on a 320-high screen topY is 96 and
		// rowHeight 38.
		topY = ScreenUtil.percent(getHeight(), 30);
		rowHeight = ScreenUtil.percent(getHeight(), 12);
		try {
			backImage = Image.createImage("/res/menu/back.png");
			backImage = ScreenUtil.resizeImage(backImage, ScreenUtil.percent(getWidth(), 20),
					ScreenUtil.percent(getHeight(), 8));
			selectionImage = Image.createImage("/res/menu/selection.png");
			selectionImage = ScreenUtil.resizeImage(selectionImage, ScreenUtil.percent(getWidth(), 64), rowHeight);
		} catch (IOException err) {
			err.printStackTrace();
		}
		// Created after backImage, which its paint and hit test use.
		messageCanvas = new MessageCanvas(midlet);
	}

	protected void paint(Graphics g) {
		MainMidlet.activeScreen = 1;
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0x000000);
		for (int i = 0; i < entries.length; i++) {
			int y = topY + i * rowHeight;
			if (i == selected) {
				g.drawImage(selectionImage, getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
			}
			g.drawString(entries[i], getWidth() / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		// -1 moves the selection up a row and -2 down, stopping at the ends; -5 opens the selected
		// entry.
		case -1:
			if (selected > 0) {
				selected--;
			}
			break;
		case -2:
			if (selected < entries.length - 1) {
				selected++;
			}
			break;
		case -5:
			open();
			break;
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		// Taps outside the three rows do nothing; with topY 96 and rowHeight 38, y 140 gives row
		// (140 - 96) / 38 = 1.
		if (y >= topY && y < topY + entries.length * rowHeight) {
			selected = (y - topY) / rowHeight;
			open();
		}
	}

	private void open() {
		if (selected == 2) {
			// notifyDestroyed does not call destroyApp, so it is called first.
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
			return;
		}
		if (selected == 0) {
			// The full-screen ad first; the message screen falls back to browsing by itself.
			messageCanvas.state = 3;
		} else {
			// Favourites skips the full-screen ad and browses at once.
			messageCanvas.state = 2;
			messageCanvas.selectNext();
		}
		Display.getDisplay(midlet).setCurrent(messageCanvas);
	}

	/** Ad events that MessageCanvas forwards while the menu is the active screen. */
	public void onCallBack(int value) {
		repaint();
	}
}
