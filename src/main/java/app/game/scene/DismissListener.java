/*
 * At the end of a menu dismiss timeline, releases the host scene controller's layout and clears
 * the field.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class DismissListener implements TimelineListener {
    public final MenuScreen screen;

    public DismissListener(MenuScreen screen) {
        this.screen = screen;
    }

    public void onTimelineEnd(Timeline caller) {
        SceneController sc = this.screen.host;
        // The null check lets a later end pass without releasing the same layout twice.
        if (sc.layout != null) {
            sc.layout.release();
            sc.layout = null;
        }
    }
}
