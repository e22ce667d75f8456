/*
 * Timeline end handler that makes its AnimatedBanner subscribe to ticks once the timeline it
 * listens to finishes; the banner is fixed at construction.
 */
package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class BannerShownListener implements TimelineListener {

	public final AnimatedBanner banner;

	public BannerShownListener(final AnimatedBanner banner) {
		super();

		this.banner = banner;
	}

	/**
	 * When the banner's timeline ends, the banner subscribes to ticks.
	 */
	@Override
	public void onTimelineEnd(final Timeline timeline) {
		banner.subscribeTick();
	}

}
