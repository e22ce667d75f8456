/*
 * Stateless key type; TouchManager holds one shared instance as its cancel event key.
 */
package app.game.touch;

import app.events.EventKey;

public final class CancelEffect implements EventKey {

}
