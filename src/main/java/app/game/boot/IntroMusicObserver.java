/*
 * Audio observer that holds a reference to its GameSession and declares no callbacks of its own.
 */
package app.game.boot;

import app.map.route.audio.AudioObserver;

/**
 * GameSession.initialize registers this as an observer on the main music clip.
 */
public class IntroMusicObserver implements AudioObserver {
  public final GameSession session;

  public IntroMusicObserver( GameSession session ) {
    this.session = session;
  }

}
