/*
 * Stand-in for the ad service's request connection, which is not rebuilt here: no server is
 * asked and a pass loads its ad at once. WorkerThread runs each pass off the UI thread.
 */
package unnamed;

import smapps.AdListener;

public final class Connection {

	private final AdListener listener;
	/** 1 banner, 2 full-screen; set by WorkerThread. */
	private int mode;
	private volatile boolean loaded;

	public Connection(AdListener listener) {
		this.listener = listener;
	}

	/** Starts a full-screen pass when true, else a banner pass. */
	public void start(boolean fullScreen) {
		new WorkerThread(this, fullScreen).start();
	}

	public boolean isLoaded() {
		return loaded;
	}

	static void setMode(Connection connection, int mode) {
		connection.mode = mode;
	}

	/** Marks the ad loaded and asks the listener to refresh. */
	static void process(Connection connection, boolean fullScreen) {
		Logger.add("ad request, mode " + connection.mode);
		connection.loaded = true;
		connection.listener.refresh();
	}

	static void onError(Connection connection) {
		connection.loaded = false;
		Logger.add("ad failed, mode " + connection.mode);
	}
}
