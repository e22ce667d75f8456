package app.game.boot;

import app.game.board.BoardScreen;
import app.game.scene.StageRefreshTask;
import app.game.scene.SceneController;

import java.util.Timer;
import java.util.TimerTask;

public class InitWorldTask extends TimerTask {
  public final GameSession session;

  /**
   * The board is built with the scene's settings, and its parts are added to the world before
   * the level is shown.
   */
  public void run() {
    session.world = new BoardScreen( session, session.scene.settings );
    BoardScreen world = session.world;
    world.boardView.addToWorld();
    world.panel.addToWorld();
    SceneController scene = session.scene;
    scene.stage.showLevel();
    // The menu refresh runs 100 ms later on a separate Timer thread.
    new Timer().schedule( new StageRefreshTask( scene ), 100 );
  }

  public InitWorldTask( GameSession session ) {
    this.session = session;
  }

}
