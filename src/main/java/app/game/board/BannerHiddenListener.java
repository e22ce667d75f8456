/*
 * Timeline end handler for an AnimatedBanner: it passes the banner to
 * AnimatedBanner.finishRemoval, then schedules a DelayedHideTask, given this listener, to run 100
 * ms later on a fresh Timer thread.
 */
package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import java.util.Timer;

public class BannerHiddenListener implements TimelineListener {

	public final AnimatedBanner banner;

	public BannerHiddenListener(final AnimatedBanner banner) {
		this.banner = banner;
	}

	/**
	 * Starts the banner intro now; 100 ms later, DelayedHideTask starts the outro on a new Timer
	 * thread.
	 */
	@Override
	public void onTimelineEnd(final Timeline timeline) {
		AnimatedBanner.finishRemoval(banner);
		new Timer().schedule(new DelayedHideTask(this), 100L);
	}

}
