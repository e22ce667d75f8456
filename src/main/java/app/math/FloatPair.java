package app.math;

/**
 * Two public floats, both 0 until assigned; same shape as Vector2.
 */
public class FloatPair {
	public float x, y;
	
	public FloatPair () {
		// Create a new float pair
	}
}
