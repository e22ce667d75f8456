package app.map.route.playback;

/**
 * Called by PlaybackTrack once the segment list is empty, before the task is marked finished.
 */
public interface TimelineListener {

	/**
	 * Called when an animation timeline completes.
	 * @param timeline
	 */
	void onTimelineEnd(Timeline timeline);
	
}
