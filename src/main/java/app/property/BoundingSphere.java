/*
 * Derives a sphere that encloses a BoundingBox. The centre is the box midpoint and the radius is
 * the distance to the farthest corner from it. Each call overwrites center and radius in place.
 */
package app.property;

import app.math.Vector3;
import util.math.VectorMath;

public class BoundingSphere
{
	public Vector3 center = new Vector3();
	public float radius = 0.0f;
	
	
	
	public void computeBoundingSphere (BoundingBox nodeBox)
	{
		if (nodeBox == null) throw new IllegalArgumentException();
		
		Vector3 max = new Vector3(nodeBox.xRange.y, nodeBox.yRange.y, nodeBox.zRange.y);
		Vector3 min = new Vector3(nodeBox.xRange.x, nodeBox.yRange.x, nodeBox.zRange.x);
		
		// The centre is reset before the adds, so repeated calls don't accumulate; for example,
		// min (0,0,0) and max (2,4,0) give a centre of (1,2,0).
		this.center.x = 0.0f;
		this.center.y = 0.0f;
		this.center.z = 0.0f;
		
		this.center.add(min);
		this.center.add(max);
		
		this.center.x *= 0.5f;
		this.center.y *= 0.5f;
		this.center.z *= 0.5f;
		
		// The eight corners cover every min/max combination per axis. For a box from (0,0,0) to
		// (2,2,2), each corner lies sqrt(3), about 1.732, from the centre, and that becomes the
		// radius.
		Vector3[] edges = new Vector3[8];
		
		edges[0] = new Vector3(nodeBox.xRange.x, nodeBox.yRange.x, nodeBox.zRange.x);
		edges[1] = new Vector3(nodeBox.xRange.y, nodeBox.yRange.x, nodeBox.zRange.x);
		edges[2] = new Vector3(nodeBox.xRange.x, nodeBox.yRange.y, nodeBox.zRange.x);
		edges[3] = new Vector3(nodeBox.xRange.y, nodeBox.yRange.y, nodeBox.zRange.x);
		edges[4] = new Vector3(nodeBox.xRange.x, nodeBox.yRange.x, nodeBox.zRange.y);
		edges[5] = new Vector3(nodeBox.xRange.y, nodeBox.yRange.x, nodeBox.zRange.y);
		edges[6] = new Vector3(nodeBox.xRange.x, nodeBox.yRange.y, nodeBox.zRange.y);
		edges[7] = new Vector3(nodeBox.xRange.y, nodeBox.yRange.y, nodeBox.zRange.y);
		
		float greatestDistance = Float.MIN_VALUE;
		for (int i = 0; i < edges.length; i++)
		{
			float distance = VectorMath.distance(this.center, edges[i]);
			if (distance > greatestDistance) greatestDistance = distance;
		}
		
		this.radius = greatestDistance;
		
		return;
	}
	
}
