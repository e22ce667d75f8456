/*
 * Mutable vector with public components; add changes the receiver, so every holder of that
 * instance sees the sum.
 */
package app.math;

/**
 * Three public floats, all 0 until set.
 */
public class Vector3 {
	public float x, y, z;

	public Vector3 () {
	}

	public Vector3 (float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Adds the other vector to this one in place.
	 */
	public void add (Vector3 vector) {
		this.x += vector.x;
		this.y += vector.y;
		this.z += vector.z;
	}
}
