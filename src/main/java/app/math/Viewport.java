/*
 * Pairs a pixel size with projection and view matrices and maps window coordinates back into the
 * space before those matrices. unproject multiplies the stored matrices and inverts the product by
 * Gauss-Jordan elimination. It then maps the screen point to normalized device coordinates,
 * transforms it and divides by w. It returns null when w is zero and throws when the product has
 * no inverse.
 */
package app.math;

public class Viewport {
	public int width;
	public int height;
	public Matrix4 projection;
	public Matrix4 view;
	
	public Viewport (int width, int height, float nearPlane, float farPlane, Matrix4 projectionMatrix, Matrix4 model) {
		this.width = 0;
		this.height = 0;
		this.projection = null;
		this.view = null;
		
		// Width and height must be positive and both matrices non-null, or
		// IllegalArgumentException is thrown.
		if (width <= 0 || height <= 0) {
			throw new IllegalArgumentException ();
		}
		
		if (projectionMatrix == null || model == null) {
			throw new IllegalArgumentException ();
		}
		
		this.width = width;
		this.height = height;
		int cellWidth = this.width / 768;
		int cellHeight = this.height / 1024;
		// Keeps the caller's matrices by reference, so later changes to them affect unproject.
		this.projection = projectionMatrix;
		this.view = model;
	}
	
	public Vector3 unproject (float screenX, float screenY, float screenZ) {
		int x = 0;
		int y = 0;
		Vector3 vector = new Vector3 ();
		int viewHeight = this.height;
		// Flips y to a bottom-up origin: with height 600, screenY 100 becomes 500.
		screenY = viewHeight - screenY;
		Matrix4 projection = this.projection;
		Matrix4 model = this.view;
		int [] viewport = new int [] {x, y, this.width, this.height};
		Matrix4 inverse = new Matrix4 ();
		float [] in = new float [4];
		float [] out = new float [4];
		float [][] m;
		float [] inverseMatrix;
		int [] swap;
		int i;
		int j;
		int k;
		int row;
		int column;
		float t;
		
		inverse.setIdentity ();
		// Starting from identity, the two multiplies leave model × projection, in
		// Matrix4.multiply's order.
		inverse.multiply (model);
		inverse.multiply (projection);
		swap = new int [] {0, 0, 0, 0};
		int [] temp = new int [] {0, 0, 0, 0};
		int [] pivot = new int [] {- 1, - 1, - 1, - 1};
		m = new float [4][];
		float [] v4 = inverse.values;
		// Each column of the column-major array becomes a row of m, so m is the transpose;
		// inverting it and writing rows back as columns gives the inverse of the product itself.
		m [0] = new float [4];
		m [0][0] = v4 [0];
		m [0][1] = v4 [1];
		m [0][2] = v4 [2];
		m [0][3] = v4 [3];
		m [1] = new float [] {v4 [4], v4 [5], v4 [6], v4 [7]};
		m [2] = new float [] {v4 [8], v4 [9], v4 [10], v4 [11]};
		m [3] = new float [] {v4 [12], v4 [13], v4 [14], v4 [15]};
		// Gauss-Jordan inversion; a singular product leaves a zero pivot, which throws below
loop: 	{
			// pivot is -1 for unused columns and 0 once used; each pass takes the
			// largest-magnitude entry in an unused row and column, swaps it onto the diagonal and
			// clears its column in the other rows.
			for (row = 0, column = 0, i = 0; i < 4; i++) {
				float maxp = 0.0f;
				for (j = 0; j < 4; j++) {
					if (pivot [j] == 0) {
						continue;
					}
					
					for (k = 0; k < 4; k++) {
						if (pivot [k] == -1) {
							float abs = Math.abs (m [j][k]);
							if (abs >= maxp) {
								row = j;
								column = k;
								maxp = abs;
							}
						} else {
							if (pivot [k] > 0) {
								break loop;
							}
						}
					}
				}
				
				pivot [column]++;
				
				if (row != column) {
					for (k = 0; k < 4; k++) {
						t = m [row][k];
						m [row][k] = m [column][k];
						m [column][k] = t;
					}
				}
				
				// temp and swap record each pass's row and column, so the swaps can be undone
				// below as column swaps, last one first.
				temp [i] = row;
				swap [i] = column;
				
				if (m [column][column] == 0.0) {
					throw new RuntimeException ();
				}
				
				float pivinv = 1.0f / m [column][column];
				m [column][column] = 1.0f;
				
				for (j = 0; j < 4; j++) {
					m [column][j] *= pivinv;
				}
				
				for (j = 0; j < 4; j++) {
					if (column == j) {
						continue;
					}
					
					float f = m [j][column];
					m [j][column] = 0.0f;
					
					for (k = 0; k < 4; k++) {
						m [j][k] -= m [column][k] * f;
					}
				}
			}
			
			for (j = 3; j >= 0; j--) {
				row = temp [j];
				column = swap [j];
				
				if (row != column) {
					for (k = 0; k < 4; k++) {
						t = m [k][row];
						m [k][row] = m [k][column];
						m [k][column] = t;
					}
				}
			}
			
			inverseMatrix = inverse.values;
			inverseMatrix [0] = m [0][0];
			inverseMatrix [1] = m [0][1];
			inverseMatrix [2] = m [0][2];
			inverseMatrix [3] = m [0][3];
			inverseMatrix [4] = m [1][0];
			inverseMatrix [5] = m [1][1];
			inverseMatrix [6] = m [1][2];
			inverseMatrix [7] = m [1][3];
			inverseMatrix [8] = m [2][0];
			inverseMatrix [9] = m [2][1];
			inverseMatrix [10] = m [2][2];
			inverseMatrix [11] = m [2][3];
			inverseMatrix [12] = m [3][0];
			inverseMatrix [13] = m [3][1];
			inverseMatrix [14] = m [3][2];
			inverseMatrix [15] = m [3][3];
		}
		
		in [0] = screenX;
		in [1] = screenY;
		in [2] = screenZ;
		in [3] = 1.0f;
		in [0] = (in [0] - viewport [0]) / viewport [2] * 2.0f - 1.0f;
		in [1] = (in [1] - viewport [1]) / viewport [3] * 2.0f - 1.0f;
		in [2] = in [2] * 2.0f - 1.0f;
		in [3] = 1.0f;
		// in now holds normalized device coordinates: x over 0..width and y over 0..height map to
		// -1..1 (width 800, x 400 gives 0), and depth 0..1 maps to -1..1.
		inverseMatrix = inverse.values;
		
		for (i = 0; i < 4; i++) {
			// Column-major product: out is the inverse matrix applied to the homogeneous point.
			out [i] = in [0] * inverseMatrix [i + 0 * 4] + in [1] * inverseMatrix [i + 1 * 4] + in [2] * inverseMatrix [i + 2 * 4] + in [3] * inverseMatrix [i + 3 * 4];
		}
		
		// The point lies at infinity
		if (out [3] == 0.0) {
			return null;
		}
		
		// Perspective divide: x, y and z are scaled by 1/w.
		out [3] = 1 / out [3];
		out [0] *= out [3];
		out [1] *= out [3];
		out [2] *= out [3];
		Vector32 v = new Vector32 ();
		float [] vec = new float [] {out [0], out [1], out [2]};
		v.set (vec [0], vec [1], vec [2]);
		vector.x = v.getX ();
		vector.y = v.getY ();
		vector.z = v.getZ ();
		return vector;
	}
}
