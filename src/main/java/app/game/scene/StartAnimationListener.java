/*
 * When a timeline ends, calls the static kickWaveAnimation with the options screen this listener
 * was built with.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class StartAnimationListener implements TimelineListener {
    public final OptionsScreen controller;

    public StartAnimationListener(OptionsScreen controller) {
        this.controller = controller;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        OptionsScreen.kickWaveAnimation(this.controller);
    }
}
