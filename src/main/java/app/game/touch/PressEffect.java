/*
 * Stateless event key; TouchManager posts its shared instance after press listeners run.
 */
package app.game.touch;

import app.events.EventKey;

public final class PressEffect implements EventKey {

}
