/*
 * Computes Euclidean distance between two Vector3 points; (0,0,0) and (3,4,0) give sqrt(9 + 16) =
 * 5.
 */
package util.math;

import app.math.Vector3;

public class VectorMath {

	/**
	 * Straight-line distance between two points.
	 */
	public static float distance (Vector3 a, Vector3 b) {
		float dx = a.x - b.x, dy = a.y - b.y, dz = a.z - b.z;
		return (float) Math.sqrt (dx * dx + dy * dy + dz * dz);
	}
}
