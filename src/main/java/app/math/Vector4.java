/*
 * Four-component float vector with a getter and setter for each component over a values array.
 */
package app.math;

public class Vector4 {
	public float[] values = new float[4];
	
	public Vector4 (float x, float y, float z, float w) {
		this.values [0] = x;
		this.values [1] = y;
		this.values [2] = z;
		this.values [3] = w;
	}
	
	/**
	 * Rejects null with IllegalArgumentException and copies element by element, so the new vector
	 * does not share the source's array.
	 */
	public Vector4 (Vector4 vector) {
		if (vector == null) {
			throw new IllegalArgumentException ();
		}
		
		for (int i = 0; i < vector.values.length; i++ ) {
			this.values [i] = vector.values [i];
		}
	}
	
	public float getX () {
		return this.values [0];
	}
	
	public void setX (float x) {
		this.values [0] = x;
	}
	
	public float getY () {
		return this.values [1];
	}
	
	public void setY (float y) {
		this.values [1] = y;
	}
	
	public float getZ () {
		return this.values [2];
	}
	
	public void setZ (float z) {
		this.values [2] = z;
	}
	
	public float getW () {
		return this.values [3];
	}
	
	public void setW (float w) {
		this.values [3] = w;
	}
}
