/*
 * When a MatchPanel timeline ends, removes the help sprite and releases the panel's textures
 * before running the optional callback.
 */
package app.game.board;

import app.game.Game;
import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class ResetListener implements TimelineListener {

	public final MatchPanel screen;
	public final Callback callback;

	public ResetListener(final MatchPanel screen, final Callback callback) {
		super();

		this.screen = screen;
		this.callback = callback;
	}

	@Override
	public void onTimelineEnd(final Timeline timeline) {
		// remove children
		screen.scene.remove(screen.helpSprite);

		// release all textures
		Game.getScene().release(screen.titleTexture);
		Game.getScene().release(screen.subtitleTexture);
		Game.getScene().release(screen.tutorialTexture);
		Game.getScene().release(screen.helpTexture);

		// advance callback
		if (callback != null) {
			callback.perform();
		}
	}

}
