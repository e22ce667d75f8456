package app.game.touch;

import app.events.EventKey;

/**
 * Event key without members; TouchManager posts its static moveEvent instance.
 */
public final class MoveEffect implements EventKey {

}
