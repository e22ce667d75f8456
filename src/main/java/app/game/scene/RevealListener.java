/*
 * When the intro fade-out timeline ends, asks the intro's host controller to initialize its
 * assets.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class RevealListener implements TimelineListener {
    public final IntroScreen owner;

    public RevealListener(IntroScreen owner) {
        this.owner = owner;
    }

    public void onTimelineEnd(Timeline ignored) {
        this.owner.host.initAssets();
    }
}
