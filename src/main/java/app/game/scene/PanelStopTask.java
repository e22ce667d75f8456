/*
 * On a Timer thread, unregisters the home panel's touch handler and clears the field, so the next
 * buildScene creates a new one.
 */
package app.game.scene;

import app.game.Game;
import java.util.TimerTask;

public class PanelStopTask extends TimerTask {
    public final HomeScreen panel;

    public PanelStopTask(HomeScreen panel) {
        super();
        this.panel = panel;
    }

    public void run() {
        Game.getTouchManager().removeListener(this.panel.touchHandler);
        this.panel.touchHandler = null;
    }
}
