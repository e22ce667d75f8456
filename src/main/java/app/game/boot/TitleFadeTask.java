/*
 * Timer task that fades out the intro title. It reads the IntroScreen from the session's scene and
 * resets both curves to full opacity. It then runs a timeline from the shared CacheHolder that
 * takes the title curve's opacity to 0. The ShowHomeListener on that timeline is given the
 * IntroScreen, so the finished fade can move on from it.
 */
package app.game.boot;

import app.game.scene.IntroScreen;
import app.game.scene.ShowHomeListener;
import d.a.a.a.b.cache.CacheHolder;
import app.map.route.playback.Segment;
import app.map.route.playback.Timeline;
import app.property.Node;
import app.time.DurationUnit;
import app.time.TimeSpan;

import java.util.TimerTask;

public class TitleFadeTask extends TimerTask {
  public final GameSession session;

  /**
   * Both curves are set fully opaque first. Then a 2.5 second segment fades only the title curve
   * to 0. The fade curve stays at 1.
   */
  public void run()
  {
    IntroScreen view = session.scene.view;
    Timeline timeline = null;
    Segment segment = null;
    ShowHomeListener showHandler = null;
    // setValueChecked applies the value at once, so the fade always starts from 1 even when an
    // earlier run left the title at 0.
    view.titleCurve.getProperty( Node.OPACITY ).setValueChecked( new Float( 1 ) );
    view.fadeCurve.getProperty( Node.OPACITY ).setValueChecked( new Float( 1 ) );


    timeline = CacheHolder.getInstance().createTimeline();
    // The listener gets the timeline's events, so it must be added before start().
    showHandler = new ShowHomeListener( view );
    timeline.addListener( showHandler );
    // The segment names only the end value, so the title opacity moves from the 1 set above down
    // to 0 over 2.5 seconds.
    segment = new Segment( new TimeSpan( 2.5F, DurationUnit.SECOND ) );
    segment.setValue( view.titleCurve.getProperty( Node.OPACITY ), new Float( 0 ) );
    timeline.addSegment( segment );
    timeline.start();
  }

  public TitleFadeTask( GameSession session ) {
    this.session = session;
  }

}
