/*
 * Ends an intro timeline by asking the IntroScreen's host to initialise its assets; only the
 * screen is kept, and its host is read at call time.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class ShowHomeListener implements TimelineListener {
    public final IntroScreen owner;

    public ShowHomeListener(IntroScreen owner) {
        this.owner = owner;
    }

    /**
     * When the timeline ends, the controller initialises its assets. The timeline argument is
     * ignored.
     */
    public void onTimelineEnd(Timeline ignored) {
        this.owner.host.initAssets();
    }
}
