package app.game.scene;

import app.game.Game;
import java.util.TimerTask;

public class OverlayStartTask extends TimerTask {
    public final MenuScreen screen;

    public OverlayStartTask(MenuScreen screen) {
        super();
        this.screen = screen;
    }

    /**
     * Runs on a Timer thread and registers whatever touchHandler holds at that moment.
     */
    public void run() {
        Game.getTouchManager().addListener(this.screen.touchHandler);
    }
}
