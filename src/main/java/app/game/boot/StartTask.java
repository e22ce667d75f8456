/*
 * Timer task that calls GameSession.notifyReady once the intro delay set in initialize has passed.
 */
package app.game.boot;

import java.util.TimerTask;

public class StartTask extends TimerTask {
  public final GameSession session;

  public void run() {
    session.notifyReady();
  }

  public StartTask( GameSession session ) {
    this.session = session;
  }

}
