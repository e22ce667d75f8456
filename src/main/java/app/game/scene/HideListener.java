/*
 * Releases the intro screen it was built with when the fade-in timeline it listens to finishes.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class HideListener implements TimelineListener {
    public final IntroScreen owner;

    public HideListener(IntroScreen owner) {
        this.owner = owner;
    }

    public void onTimelineEnd(Timeline ignored) {
        this.owner.release();
    }
}
