package app.game.scene;

import app.game.Game;
import java.util.TimerTask;

/**
 * Timer callback that unregisters the touch handler and clears the field, so showOverlay can
 * create a new one.
 */
public class HideOverlayTask extends TimerTask {
    public final OptionsScreen controller;

    public HideOverlayTask(OptionsScreen controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Game.getTouchManager().removeListener(this.controller.touchHandler);
        this.controller.touchHandler = null;
    }
}
