/*
 * Timeline end handler that resets a cell node to its first child and then forwards the same
 * timeline to an optional chained listener, so several end actions can run in sequence.
 */
package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import app.property.Node;
import app.property.PropertySet;

/**
 * Runs after a highlight ends. It drops every child of the cell except index 0, then chains to the
 * optional next listener.
 */
public class ClearCellListener implements TimelineListener {
   public final Node cell;
   public final TimelineListener next;

   @Override
   public void onTimelineEnd(Timeline timeline) {
      // Keep only the cell's base property set
      PropertySet base = (PropertySet) this.cell.children.get(0);
      // This assumes index 0 exists. A cell with no children would fail in the get above.
      this.cell.children.clear();
      this.cell.children.add(base);
      TimelineListener next = this.next;
      // A null next ends the chain; otherwise the next listener runs at once on the same thread,
      // after the cell has been reset.
      if (next != null) {
         next.onTimelineEnd(timeline);
      }
   }

   public ClearCellListener(GameBoard board, Node cell, TimelineListener next) {
      this.cell = cell;
      this.next = next;
   }
}
