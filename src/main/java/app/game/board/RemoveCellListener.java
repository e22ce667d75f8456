/*
 * Removes its cell from the screen's cellViews when the timeline ends. The lock is on this
 * listener instance, so it only orders calls made on the same listener.
 */
package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import app.property.Node;

public class RemoveCellListener implements TimelineListener {
   public final BoardScreen screen;
   public final Node cell;

   @Override
   public void onTimelineEnd(Timeline timeline) {
      synchronized (this) {
         this.screen.cellViews.remove(this.cell);
      }
   }

   public RemoveCellListener(BoardScreen screen, Node cell) {
      this.screen = screen;
      this.cell = cell;
   }
}
