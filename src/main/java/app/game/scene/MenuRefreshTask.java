package app.game.scene;

import java.util.TimerTask;

public class MenuRefreshTask extends TimerTask {
    public final SceneController owner;

    public MenuRefreshTask(SceneController owner) {
        this.owner = owner;
    }

    /**
     * Runs on a Timer thread and refreshes the controller's stage.
     */
    public void run() {
        this.owner.stage.refresh();
    }
}
