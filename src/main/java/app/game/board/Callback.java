/*
 * Hook with one method that takes no arguments and returns nothing.
 */
package app.game.board;

public interface Callback {
   void perform();
}
