package app.game.touch;

import app.events.EventKey;

/**
 * Event key without members; TouchManager posts its static dragEvent instance.
 */
public final class DragEffect implements EventKey {

}
