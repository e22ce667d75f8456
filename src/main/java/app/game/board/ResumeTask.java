/*
 * Timer task whose run asks the owning gesture handler's scene to refresh its cells, on the
 * timer's thread.
 */
package app.game.board;

import java.util.TimerTask;

public class ResumeTask extends TimerTask
{
    public final GestureHandler owner;
    
    public ResumeTask(GestureHandler owner) {
    	
        this.owner = owner;
    }
    
    public void run() {
    	
        owner.scene.refreshCells();
    }
}
