/*
 * Timer task for one step of the hint sequence. Each run replaces the screen's runningSequence
 * with a new timeline and moves hintMarker's shading next to the stage at index. It then animates
 * the marker's progress up, holds it and brings it down, 8 seconds in all. The AdvanceStepListener
 * holding this task reacts to the end of that timeline, so the steps chain through the screen's
 * stage arrays one timeline at a time.
 */
package app.game.scene;

import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.property.Node;
import app.time.DurationUnit;
import app.time.TimeSpan;
import app.util.layout.LayoutMath;
import java.util.TimerTask;

/**
 * Timer task that places the hint marker for stage index, fades it in, holds it, fades it out,
 * then chains the next step.
 */
public class HintStepTask extends TimerTask {
    public final SetupScreen screen;
    public final int index;

    public HintStepTask(SetupScreen screen2, int index2) {
        this.screen = screen2;
        this.index = index2;
    }

    @Override
    public void run() {
        // This overwrites the screen's field, so runningSequence always points at the timeline of
        // the latest step.
        this.screen.runningSequence = new Timeline();
        // Starting at 0 makes the first segment raise the marker's progress from 0 to 1.
        this.screen.hintMarker.getProperty(Node.KEY_PROGRESS).setStartValue(0.0f);

        // Offsets are normalised by 3840 and 2400 before LayoutMath converts them. For example, a
        // stage width of 633 gives (327 + 633) / 3840 = 0.25.
        this.screen.hintMarker.shading.setX(LayoutMath.negativeHalfOffset((327.0f + this.screen.stageWidths[this.index]) / 3840.0f, 1.0f));
        // The vertical axis works the same way with an offset of 36 over 2400: a stage height of
        // 564 gives (36 + 564) / 2400 = 0.25. index must be valid in both stageWidths and
        // stageHeights, or the array access throws.
        this.screen.hintMarker.shading.setY(LayoutMath.halfOffset((36.0f + this.screen.stageHeights[this.index]) / 2400.0f, 1.0f));

        // Progress rises to 1 over 1 s, stays at 1 for 3 s, then falls to 0 over 4 s.
        Segment segment = new Segment(new TimeSpan(1000, DurationUnit.MILLISECOND));
        segment.setValue(this.screen.hintMarker.getProperty(Node.KEY_PROGRESS), 1.0f);
        this.screen.runningSequence.addSegment(segment);

        // A segment whose end value equals the current value holds the progress at 1 for its 3
        // seconds.
        Segment segment2 = new Segment(new TimeSpan(3000, DurationUnit.MILLISECOND));
        segment2.setValue(this.screen.hintMarker.getProperty(Node.KEY_PROGRESS), 1.0f);
        this.screen.runningSequence.addSegment(segment2);

        Segment segment3 = new Segment(new TimeSpan(4000, DurationUnit.MILLISECOND));
        segment3.setValue(this.screen.hintMarker.getProperty(Node.KEY_PROGRESS), 0.0f);
        this.screen.runningSequence.addSegment(segment3);

        // The listener is added before start so that the end of this sequence schedules the next
        // index.
        this.screen.runningSequence.addListener(new AdvanceStepListener(this));
        this.screen.runningSequence.start();
    }
}
