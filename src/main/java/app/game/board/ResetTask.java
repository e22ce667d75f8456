package app.game.board;

import java.util.TimerTask;

public class ResetTask extends TimerTask
{
    public final BoardScreen owner;
    
    public ResetTask(BoardScreen owner) {
    	
        this.owner = owner;
    }
    
    /**
     * Hands touch input from the board view to the controller, then clears the board and finished.
     */
    public void run() {
    	
        owner.boardView.removeTouchListener();
        owner.controller.addTouchListener();
        owner.boardView.pathDrawn = false;
        owner.clearBoard();
        owner.finished = false;
    }
}
