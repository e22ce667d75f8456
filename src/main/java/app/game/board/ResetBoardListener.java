/*
 * Prompts the session's current player when a timeline ends; GameBoard.addToWorld attaches it to
 * the camera zoom, so play begins after the intro.
 */
package app.game.board;

import app.map.route.playback.Timeline;
import app.map.route.playback.TimelineListener;

public class ResetBoardListener implements TimelineListener {
   public final GameBoard board;

   @Override
   public void onTimelineEnd(Timeline timeline) {
      ((BoardScreen) this.board.owner).session.promptCurrentPlayer();
   }

   public ResetBoardListener(GameBoard board) {
      this.board = board;
   }
}
