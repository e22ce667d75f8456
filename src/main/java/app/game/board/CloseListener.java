/*
 * When a MatchPanel timeline ends, removes the title and tutorial sprites from the panel's scene
 * and releases their textures. It then runs the callback, which sees the sprites already gone.
 */
package app.game.board;

import app.game.Game;
import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class CloseListener implements TimelineListener {

	public final MatchPanel screen;
	public final Callback callback;

	public CloseListener(final MatchPanel screen, final Callback callback) {
		super();

		this.screen = screen;
		this.callback = callback;
	}

	@Override
	public void onTimelineEnd(final Timeline timeline) {
		// remove children
		screen.scene.remove(screen.titleSprite);
		screen.scene.remove(screen.tutorialSprite);

		// release textures
		Game.getScene().release(screen.titleTexture);
		Game.getScene().release(screen.tutorialTexture);

		// advance callback
		if (callback != null) {
			callback.perform();
		}
	}

}
