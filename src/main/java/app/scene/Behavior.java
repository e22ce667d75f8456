/*
 * Abstract base with no state and only a no-argument constructor.
 */
package app.scene;

public abstract class Behavior {
	public Behavior () {
	}
}
