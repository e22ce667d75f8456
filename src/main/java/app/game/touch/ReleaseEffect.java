/*
 * Stateless event key; TouchManager posts its shared instance after release listeners run.
 */
package app.game.touch;

import app.events.EventKey;

public final class ReleaseEffect implements EventKey {

}
