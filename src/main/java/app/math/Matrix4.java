/*
 * Holds a 4x4 float matrix as 16 values in column-major order, with the translation in entries 12
 * to 14, and builds identity, translation and axis-angle rotation matrices. setIdentity and
 * multiply both install a new array, so a reference kept to the old values array stops following
 * the matrix after either call.
 */
package app.math;

public class Matrix4 {
	public float[] values = new float[16];
	
	public Matrix4 () {
		// Create an empty matrix
	}
	
	public void setIdentity () {
		// Replaces the array instead of writing into the old one.
		this.values = new float [] {
			1.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 1.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 1.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0f
		};
	}
	
	public void setTranslation (float x, float y, float z) {
		// Start from the identity
		this.setIdentity ();
		this.values [12] = x;
		this.values [13] = y;
		this.values [14] = z;
	}

	/**
	 * angle goes straight to Math.sin and Math.cos, so it is read in radians; the axis need not be
	 * unit length because it is normalized below.
	 */
	public void setRotation (float angle, float x, float y, float z) {
		float c = 0.0f;
		float s = 0.0f;
		float t = 0.0f;
		float l = 0.0f;
		l = (float) Math.sqrt (x * x + y * y + z * z);
		this.setIdentity ();
		
		// A zero-length axis has no direction, so the result stays the identity.
		if (l == 0.0f) {
			this.setIdentity ();
			return;
		}
		
		x = x / l;
		y = y / l;
		z = z / l;
		s = (float) Math.sin (angle);
		c = (float) Math.cos (angle);
		t = 1.0f - c;
		// Rotation about the unit axis: for axis (0,0,1) and angle π/2, values[0] is 0, values[1]
		// is 1 and values[4] is -1, which turns x onto y.
		this.values [0] = x * x * t + c;
		this.values [4] = x * y * t - z * s;
		this.values [8] = x * z * t + y * s;
		this.values [12] = 0.0f;
		this.values [1] = x * y * t + z * s;
		this.values [5] = y * y * t + c;
		this.values [9] = y * z * t - x * s;
		this.values [13] = 0.0f;
		this.values [2] = x * z * t - y * s;
		this.values [6] = y * z * t + x * s;
		this.values [10] = z * z * t + c;
		this.values [14] = 0.0f;
		this.values [3] = 0.0f;
		this.values [7] = 0.0f;
		this.values [11] = 0.0f;
		this.values [15] = 1.0f;
	}

	public void multiply (Matrix4 matrix) {
		float [] m = new float[16];
		float [] p = this.values;
		float [] v = matrix.values;
		// Entry [col*4+row] is this matrix's row dotted with the argument's column, so the result
		// is this × matrix and the argument acts on a vector first.
		m [0] = p [0] * v [0] + p [4] * v [1] + p [8] * v [2] + p [12] * v [3];
		m [1] = p [1] * v [0] + p [5] * v [1] + p [9] * v [2] + p [13] * v [3];
		m [2] = p [2] * v [0] + p [6] * v [1] + p [10] * v [2] + p [14] * v [3];
		m [3] = p [3] * v [0] + p [7] * v [1] + p [11] * v [2] + p [15] * v [3];
		m [4] = p [0] * v [4] + p [4] * v [5] + p [8] * v [6] + p [12] * v [7];
		m [5] = p [1] * v [4] + p [5] * v [5] + p [9] * v [6] + p [13] * v [7];
		m [6] = p [2] * v [4] + p [6] * v [5] + p [10] * v [6] + p [14] * v [7];
		m [7] = p [3] * v [4] + p [7] * v [5] + p [11] * v [6] + p [15] * v [7];
		m [8] = p [0] * v [8] + p [4] * v [9] + p [8] * v [10] + p [12] * v [11];
		m [9] = p [1] * v [8] + p [5] * v [9] + p [9] * v [10] + p [13] * v [11];
		m [10] = p [2] * v [8] + p [6] * v [9] + p [10] * v [10] + p [14] * v [11];
		m [11] = p [3] * v [8] + p [7] * v [9] + p [11] * v [10] + p [15] * v [11];
		m [12] = p [0] * v [12] + p [4] * v [13] + p [8] * v [14] + p [12] * v [15];
		m [13] = p [1] * v [12] + p [5] * v [13] + p [9] * v [14] + p [13] * v [15];
		m [14] = p [2] * v [12] + p [6] * v [13] + p [10] * v [14] + p [14] * v [15];
		m [15] = p [3] * v [12] + p [7] * v [13] + p [11] * v [14] + p [15] * v [15];
		// Both inputs are read in full before the swap, so multiply(this) gives the square of the
		// matrix.
		this.values = m;
	}
}
