/*
 * When a MatchPanel timeline ends, removes the subtitle and tutorial sprites and releases their
 * textures. It then runs the callback, which sees the cleanup done.
 */
package app.game.board;

import app.game.Game;
import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class ExitListener implements TimelineListener {

	public final MatchPanel screen;
	public final Callback callback;

	public ExitListener(final MatchPanel screen, final Callback callback) {
		super();

		this.screen = screen;
		this.callback = callback;
	}

	@Override
	public void onTimelineEnd(final Timeline timeline) {
		// remove children
		screen.scene.remove(screen.subtitleSprite);
		screen.scene.remove(screen.tutorialSprite);

		// release textures
		Game.getScene().release(screen.subtitleTexture);
		Game.getScene().release(screen.tutorialTexture);

		// advance callback
		if (callback != null) {
			callback.perform();
		}
	}

}
