package com.veldevo.gk2a.galcollection;

import com.veldevo.gk2a.BsSDK.BsCanvas;

/**
 * The game's canvas. fromBrowser is the launch link's value: 1 when the game was started from a
 * link, 0 otherwise.
 */
public final class Main extends BsCanvas {

	private final galcollection midlet;
	int fromBrowser;

	public Main(galcollection midlet, int fromBrowser) {
		super(midlet);
		this.midlet = midlet;
		this.fromBrowser = fromBrowser;
	}

	public void setLaunchBrowser(int fB) {
		fromBrowser = fB;
	}

	/**
	 * Releases every key the application holds, so none stays down across a pause.
	 */
	public void resumeKeyClear() {
		int keys = midlet.getKeyState();
		for (int i = 0; i < 32; ++i) {
			if ((keys & (1 << i)) != 0) {
				midlet.onKeyReleased(1 << i, 0, 0);
			}
		}
	}

	/**
	 * Shows the screen again.
	 */
	public void resume() {
		getVirtualDevice().repaint();
	}
}
