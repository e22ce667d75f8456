/*
 * Phase values a BoardScreen records; the constants carry no data or behaviour.
 */
package app.game.board;

/**
 * Phase of a BoardScreen. RestartTask sets RESTART.
 */
public enum Phase {
   RESTART,
   BACK_TO_MENU,
   NONE;
}
