/*
 * Timer task that holds an AnimatedBanner and, when it fires, looks up the banner's BoardScreen
 * host and removes that screen's controller listener.
 */
package app.game.board;

import java.util.TimerTask;

/**
 * Timer task that removes the level controller's listener.
 */
public class RemoveMenuInputTask extends TimerTask {

	public final AnimatedBanner banner;

	public RemoveMenuInputTask(final AnimatedBanner banner) {
		super();

		// assign members
		this.banner = banner;
	}

	@Override
	public void run() {
		// Throws ClassCastException if the banner's host is not a BoardScreen.
		final BoardScreen parent = (BoardScreen) banner.host;
		parent.controller.removeListener();
	}

}
