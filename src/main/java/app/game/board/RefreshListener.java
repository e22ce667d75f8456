/*
 * Shows the screen's stored result and winning line when a timeline ends, but only if the screen's
 * ready flag is set; otherwise it does nothing.
 */
package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class RefreshListener implements TimelineListener {
   public final BoardScreen screen;

   @Override
   public void onTimelineEnd(Timeline timeline) {
      BoardScreen screen = this.screen;
      if (screen.ready) {
         screen.showResult(screen.result, screen.winningLine);
      }
   }

   public RefreshListener(BoardScreen screen) {
      this.screen = screen;
   }
}
