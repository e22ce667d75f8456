/*
 * Stateless event key posted by TouchManager after two-finger pinch updates reach listeners.
 */
package app.game.touch;

import app.events.EventKey;

public final class UpdateEffect implements EventKey {

}
