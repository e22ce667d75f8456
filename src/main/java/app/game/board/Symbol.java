/*
 * Two mark kinds a board cell can carry, declared in the order CERCHIO, CROCE.
 */
package app.game.board;

/**
 * Mark kinds. markCell uses circleSymbol for CERCHIO and crossSymbol for CROCE.
 */
public enum Symbol {
   CERCHIO,
   CROCE;
}
