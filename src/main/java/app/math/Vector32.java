/*
 * Three-component float vector stored in values, with cross and dot products and transforms by a
 * column-major Matrix4. transformPoint and transformDirection build a new array and replace
 * values, so a caller holding the old array keeps the numbers from before the transform.
 */
package app.math;

public class Vector32 {
	public float[] values = new float[3];
	
	public Vector32 () {
		// Create a 3D vector
	}
	
	public Vector32 (float x, float y, float z) {
		this.values [0] = x;
		this.values [1] = y;
		this.values [2] = z;
	}
	
	public float getX () {
		return this.values [0];
	}
	
	public float getY () {
		return this.values [1];
	}
	
	public float getZ () {
		return this.values [2];
	}
	/**
	 * Right-handed: (1,0,0) crossed with (0,1,0) gives (0,0,1); returns a new vector and leaves
	 * both inputs unchanged.
	 */
	public static Vector32 cross (Vector32 left, Vector32 right) {
		Vector32 vector = new Vector32 ();
		vector.values [0] = left.values [1] * right.values [2] - left.values [2] * right.values [1];
		vector.values [1] = left.values [2] * right.values [0] - left.values [0] * right.values [2];
		vector.values [2] = left.values [0] * right.values [1] - left.values [1] * right.values [0];
		return vector;
	}
	
	public void transformPoint (Matrix4 matrix) {
		float [] v = new float [3];
		float [] m = matrix.values;
		float [] p = this.values;
		// Treats the vector as a point with w = 1, so the translation in entries 12 to 14 is
		// added.
		v [0] = m [0] * p [0] + m [4] * p [1] + m [8] * p [2] + m [12];
		v [1] = m [1] * p [0] + m [5] * p [1] + m [9] * p [2] + m [13];
		v [2] = m [2] * p [0] + m [6] * p [1] + m [10] * p [2] + m [14];
		this.values = v;
	}
	
	public void normalize () {
		// For a zero vector this is 1/0, infinity, and each component then becomes NaN.
		float len = 1.0f / (float) Math.sqrt (
			this.values [0] * this.values [0] +
			this.values [1] * this.values [1] +
			this.values [2] * this.values [2]		
		);
		
		this.values [0] *= len;
		this.values [1] *= len;
		this.values [2] *= len;
	}
	
	public void set (float x, float y, float z) {
		this.values [0] = x;
		this.values [1] = y;
		this.values [2] = z;
	}
	
	public void setPosition (float x, float y, float z) { set (x, y, z); }
	
	public void transformDirection (Matrix4 matrix) {
		float [] v = new float [3];
		float [] m = matrix.values;
		float [] p = this.values;
		// Like transformPoint but without the translation terms, as for a direction with w = 0.
		v [0] = m [0] * p [0] + m [4] * p [1] + m [8] * p [2];
		v [1] = m [1] * p [0] + m [5] * p [1] + m [9] * p [2];
		v [2] = m [2] * p [0] + m [6] * p [1] + m [10] * p [2];
		this.values = v;
	}
	
	public float dot (Vector32 vector) {
		return
			this.values [0] * vector.values [0] +
			this.values [1] * vector.values [1] +
			this.values [2] * vector.values [2];
	}
}
