/*
 * Mutable record: every field is public and starts at 0 or false until a touch tracker writes it.
 */
package app.game.touch;

/**
 * One tracked pointer: where it is, where it was, how far it has travelled.
 */
public class TouchPoint {

	public int pointerId;
	public float x, y;
	public float previousX, previousY;
	public float totalDeltaX, totalDeltaY;
	public long timestamp;
	public boolean moved;

}
