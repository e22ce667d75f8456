/*
 * Repeats the path highlight. When the last cell's timeline ends and the board's pathDrawn flag is
 * still set, it calls drawPath again, so clearing the flag stops the loop.
 */
package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;
import java.util.List;

public class ShowPathListener implements TimelineListener {
   public final GameBoard board;
   public final List path;

   @Override
   public void onTimelineEnd(Timeline timeline) {
      GameBoard board = this.board;
      if (board.pathDrawn) {
         board.drawPath(this.path);
      }
   }

   public ShowPathListener(GameBoard board, List path) {
      this.board = board;
      this.path = path;
   }
}
