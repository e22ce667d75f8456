package app.game.scene;

import app.game.Game;

import java.util.TimerTask;

public class ReleaseTask extends TimerTask {
  public final OptionsScreen world;

  public void run()
  {
    // Routes touch input to the world's touch handler.
    Game.getTouchManager().addListener( world.touchHandler );
  }

  public ReleaseTask( OptionsScreen watchdog ) {
    world = watchdog;
  }

}
