/*
 * Timeline end handler for a BoardScreen: when the timeline ends it schedules a NewMatchTask,
 * given this listener, to run 100 ms later on a new Timer thread.
 */
package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import java.util.Timer;

public class BoardClearedListener implements TimelineListener {

    public BoardClearedListener(BoardScreen j) {
        state = j;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        (new Timer()).schedule(new NewMatchTask(this), 100L);
    }

    public final BoardScreen state;
}
