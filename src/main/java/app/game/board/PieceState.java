/*
 * Game observer holding its owning screen and a piece node that starts null.
 */
package app.game.board;

import game.connect.GameObserver;
import app.property.Node;

public class PieceState implements GameObserver {

    public PieceState(BoardScreen j) {
        owner = j;
        piece = null;
    }

    public final BoardScreen owner;
    public Node piece;
}
