package app.game.boot;

import app.map.route.audio.AudioObserver;

/**
 * GameSession.initialize registers this as an observer on the main music clip.
 */
public class SessionHolder implements AudioObserver {
  public final GameSession session;

  public SessionHolder( GameSession session ) {
    this.session = session;
  }

}
