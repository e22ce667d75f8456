package app.game.touch;

import app.events.EventKey;

/**
 * Event key without members; TouchManager posts its static tapEvent instance.
 */
public final class TapEffect implements EventKey {

}
