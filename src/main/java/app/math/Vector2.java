package app.math;

/**
 * Two public floats, both 0 until assigned.
 */
public class Vector2 {
	public float x, y;
	
	public Vector2 () {
		// Create a new 2D vector
	}
}
