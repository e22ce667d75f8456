package app.game.scene;

import app.game.Game;
import java.util.TimerTask;

/**
 * Timer callback that unregisters touchHandler from touch input and clears the field.
 */
public class HidePanelTask extends TimerTask {
    public final SetupScreen screen2;

    public HidePanelTask(SetupScreen screen2) {
        this.screen2 = screen2;
    }

    @Override
    public void run() {
        Game.getTouchManager().removeListener(this.screen2.touchHandler);
        this.screen2.touchHandler = null;
    }
}
