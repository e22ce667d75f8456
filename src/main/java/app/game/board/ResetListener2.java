package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import java.util.Timer;

public class ResetListener2 implements TimelineListener {

    public ResetListener2(LevelScreen levelController) {
        scene = levelController;
    }

    @Override
    public void onTimelineEnd(Timeline timeline) {
        // Detaches the actor without re-running the animated removal. Board input is restored 100
        // ms later.
        LevelScreen.completeRemoval(scene);
        (new Timer()).schedule(new ResetTask2(this), 100L);
    }

    public final LevelScreen scene;
}
