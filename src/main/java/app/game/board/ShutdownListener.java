package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import java.util.Timer;

public class ShutdownListener implements TimelineListener {

    public ShutdownListener(BoardScreen j) {
        state = j;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        (new Timer()).schedule(new ShutdownTask2(this), 100L);
    }

    public final BoardScreen state;
}
