/*
 * Timer task that moves touch input from the board view to the controller, clears the drawn-path
 * flag, then schedules a start.
 */
package app.game.board;

import java.util.TimerTask;

public class SkipTask extends TimerTask
{
    public final BoardScreen owner;
    
    public SkipTask(BoardScreen owner) {
    	
        this.owner = owner;
    }
    
    public void run() {
    	
        owner.boardView.removeTouchListener();
        owner.controller.addTouchListener();
        owner.boardView.pathDrawn = false;
        owner.gameModel.scheduleStart();
    }
}
