package game.scene;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import app.time.DurationUnit;
import app.time.TimeSpan;
import app.game.boot.TitleFadeTask;
import app.game.boot.GameSession;

import java.util.Timer;
import java.util.TimerTask;

public class ExitListener implements TimelineListener {

    public final GameScene owner;

    // Once the intro animation ends, drop the scene and run the next step three seconds later.
    @Override
    public void onTimelineEnd(final Timeline timeline) {
        // Precondition: session.splashHost is set. It is nulled below, so this teardown can run
        // only once per host.
        final GameSession session = this.owner.host.session;
        session.splashHost.scene.removeFromWorld();
        session.splashHost.scene.release();
        session.splashHost = null;
        final Timer timer = new Timer();
        final TimerTask task = new TitleFadeTask(session);
        // 3.0 seconds gives 3000 ms. The task runs on the Timer's own background thread, not the
        // caller's.
        final long millis = (long) new TimeSpan(3.0F, DurationUnit.SECOND).getMillis();
        timer.schedule(task, millis);
    }

    public ExitListener(final GameScene owner) {
        super();
        this.owner = owner;
    }

}
