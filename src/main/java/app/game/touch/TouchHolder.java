/*
 * Wraps a TouchManager reference fixed at construction; null is not checked.
 */
package app.game.touch;

public class TouchHolder {

    public final TouchManager touchManager;

    public TouchHolder(final TouchManager touchManager) {

        this.touchManager = touchManager;

    }

}
