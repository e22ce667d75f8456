/*
 * Handles taps on the match menu's three pieces; drag, press, release and update do nothing. A tap
 * is hit-tested against the world, and the matching branch plays the click sound, schedules a host
 * task on a new Timer after 100 ms, animates the piece, and schedules a second task that receives
 * this handler. The centre and right branches also remove the host's controller and choose their
 * host task by host.ready.
 */
package app.game.board;

import ads.AdManager;
import app.game.touch.TouchListener;
import app.property.Node;
import java.util.Timer;

public class GestureHandler implements TouchListener {

    public GestureHandler(MatchMenu levelController) {
        scene = levelController;
    }

    @Override
    public void onDrag(float mouseX, float mouseY, float deltaX, float deltaY, long duration) {
    }

    @Override
    public void onTap(float mouseX, float mouseY) {
        // A tap that hits none of the three pieces falls through and does nothing.
        Node pickedNode = scene.world.hitTest(mouseX, mouseY);
        // Only a hit on a piece counts towards an ad.
        if (pickedNode != null) AdManager.showAdEveryOther();
        if (pickedNode == scene.leftPiece) {
            BoardScreen host = (BoardScreen) scene.game;
            host.clickSound.moveTo(1.0F, false);
            (new Timer()).schedule(new ShowTimerTask(host), 100L);
            // The animation starts at once on the tapping thread, while each 100 ms task runs
            // later on the thread of its own new Timer.
            scene.animateLeftPiece();
            (new Timer()).schedule(new ResumeTask(this), 100L);
            return;
        }
        if (pickedNode == scene.centerPiece) {
            BoardScreen host = (BoardScreen) scene.game;
            host.clickSound.moveTo(1.0F, false);
            // Because finished is set before scheduling, later centre taps skip the host task
            // while it stays set and only replay the animation and the retry task.
            if (!host.finished) {
                host.finished = true;
                host.controller.removeFromWorld();
                if (!host.ready) {
                    (new Timer()).schedule(new RestartTask(host), 100L);
                } else {
                    (new Timer()).schedule(new ResetTask(host), 100L);
                }
            }
            scene.animateCenterPiece();
            (new Timer()).schedule(new RetryTask(this), 100L);
            return;
        }
        if (pickedNode == scene.rightPiece) {
            BoardScreen host = (BoardScreen) scene.game;
            // While busy is set, ProgressWatcher.stop does not open the pause menu.
            host.busy = true;
            host.clickSound.moveTo(1.0F, false);
            host.controller.removeFromWorld();
            // Nothing here guards repeated right taps, so each tap removes the controller again
            // and schedules another host task.
            if (!host.ready) {
                (new Timer()).schedule(new BackToMenuTask(host), 100L);
            } else {
                (new Timer()).schedule(new SkipTask(host), 100L);
            }
            scene.animateRightPiece();
            (new Timer()).schedule(new ReloadTask(this), 100L);
            return;
        }
    }

    @Override
    public void onPress(float mouseX, float mouseY) {
    }

    @Override
    public void onRelease(float mouseX, float mouseY) {
    }

    @Override
    public void onUpdate(float frameDeltaTime) {
    }

    /**
     * The level controller whose world, three pieces and game host each tap reads.
     */
    public final MatchMenu scene;
}
