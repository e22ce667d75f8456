/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package app.game.callback;

public interface Marker {

}
