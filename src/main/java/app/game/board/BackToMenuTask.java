package app.game.board;

import java.util.TimerTask;

public class BackToMenuTask extends TimerTask
{
    public final BoardScreen owner;
    
    public BackToMenuTask(BoardScreen owner) {
    	
        this.owner = owner;
    }
    
    /**
     * The overlay is shown and the phase set before touch input passes to the controller.
     */
    public void run() {
    	
        owner.overlay.show();
        owner.phase = Phase.BACK_TO_MENU;
        owner.boardView.removeTouchListener();
        owner.controller.addTouchListener();
    }
}
