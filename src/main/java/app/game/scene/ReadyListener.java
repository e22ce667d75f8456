package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class ReadyListener implements TimelineListener {
    public final BoardTouchHandler handler;

    public ReadyListener(BoardTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        this.handler.screen.host.buildWorld();
    }
}
