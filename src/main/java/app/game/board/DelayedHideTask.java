/*
 * A Timer task that calls onReady on the banner's host, cast to BoardScreen, and then completes
 * the banner's removal, on the Timer thread.
 */
package app.game.board;

import java.util.TimerTask;

public class DelayedHideTask extends TimerTask {

	public final BannerHiddenListener listener;

	public DelayedHideTask(final BannerHiddenListener listener) {
		super();

		this.listener = listener;
	}

	@Override
	public void run() {
		// notify host
		final BoardScreen parent = (BoardScreen) listener.banner.host;
		parent.onReady();

		// close banner
		AnimatedBanner.completeRemoval(listener.banner);
	}

}
