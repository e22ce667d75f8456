/*
 * TimerTask holding one SceneController; each run refreshes that controller's stage, as often as
 * the scheduling Timer fires it.
 */
package app.game.scene;

import java.util.TimerTask;

public class StageRefreshTask extends TimerTask {
    public final SceneController owner;

    public StageRefreshTask(SceneController owner) {
        this.owner = owner;
    }

    /**
     * Runs on a Timer thread and refreshes the controller's stage.
     */
    public void run() {
        this.owner.stage.refresh();
    }
}
