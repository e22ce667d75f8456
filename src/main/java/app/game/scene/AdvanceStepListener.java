/*
 * When a timeline ends, schedules the hint step after sequence.index on its screen, wrapping back
 * to step 0 once the next index would reach five, or four on a board that isn't LARGE.
 */
package app.game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import game.connect.BoardSize;

public class AdvanceStepListener implements TimelineListener {
    public final HintStepTask sequence;

    public AdvanceStepListener(HintStepTask sequence) {
        this.sequence = sequence;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        if (this.sequence.index + 1 >= 5) {
            this.sequence.screen.scheduleDelayed(0);
        } else if (this.sequence.index + 1 == 4 && this.sequence.screen.controller.settings.boardSize != BoardSize.LARGE) {
            this.sequence.screen.scheduleDelayed(0);
        } else {
            this.sequence.screen.scheduleDelayed(this.sequence.index + 1);
        }
    }
}
