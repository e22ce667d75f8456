package app.game.scene;

import app.game.Game;
import java.util.TimerTask;

/**
 * Timer callback that registers the setup screen's touchHandler for touch input.
 */
public class ShowPanelTask extends TimerTask {
    public final SetupScreen screen2;

    public ShowPanelTask(SetupScreen screen2) {
        this.screen2 = screen2;
    }

    @Override
    public void run() {
        Game.getTouchManager().addListener(this.screen2.touchHandler);
    }
}
