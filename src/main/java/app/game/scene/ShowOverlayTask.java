/*
 * Timer callback that registers the home screen's touchHandler with the game's touch manager when
 * it runs.
 */
package app.game.scene;

import app.game.Game;
import java.util.TimerTask;

public class ShowOverlayTask extends TimerTask {
    public final HomeScreen screen2;

    public ShowOverlayTask(HomeScreen screen2) {
        this.screen2 = screen2;
    }

    @Override
    public void run() {
        Game.getTouchManager().addListener(this.screen2.touchHandler);
    }
}
