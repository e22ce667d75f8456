package app.game.touch;

import app.events.EventKey;

/**
 * Event key without members; TouchManager posts its static flingEvent instance.
 */
public final class FlingEffect implements EventKey {

}
