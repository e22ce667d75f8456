/*
 * On a Timer thread, unregisters the menu's touch handler from the touch manager and clears the
 * field, so the next buildScene creates a new one.
 */
package app.game.scene;

import app.game.Game;
import java.util.TimerTask;

public class OverlayStopTask extends TimerTask {
    public final MenuScreen screen;

    public OverlayStopTask(MenuScreen screen) {
        super();
        this.screen = screen;
    }

    public void run() {
        Game.getTouchManager().removeListener(this.screen.touchHandler);
        this.screen.touchHandler = null;
    }
}
