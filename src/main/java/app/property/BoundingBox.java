/*
 * Tracks an axis-aligned box as a min/max pair per axis, where each Vector2 holds the minimum in x
 * and the maximum in y. extend() grows the box one point at a time, and copy() returns a box with
 * its own Vector2 objects.
 */
package app.property;

import app.math.Vector2;

public class BoundingBox
{
	public Vector2 xRange = new Vector2();
	public Vector2 yRange = new Vector2();
	public Vector2 zRange = new Vector2();
	
	
	
	public BoundingBox copy ()
	{
		BoundingBox copy = new BoundingBox();
		
		copy.xRange.x = this.xRange.x;
		copy.xRange.y = this.xRange.y;
		copy.yRange.x = this.yRange.x;
		copy.yRange.y = this.yRange.y;
		copy.zRange.x = this.zRange.x;
		copy.zRange.y = this.zRange.y;
		
		return copy;
	}
	
	public void extend (float x, float y, float z)
	{
		// Using >= for the maximum and < for the minimum lets the first point set both ends: with
		// x = 3 on a fresh box, the max becomes 3 and the min becomes 3.
		if (x >= this.xRange.y) this.xRange.y = x;
		if (x < this.xRange.x)	this.xRange.x = x;
		if (y >= this.yRange.y) this.yRange.y = y;
		if (y < this.yRange.x)	this.yRange.x = y;
		if (z >= this.zRange.y) this.zRange.y = z;
		if (z < this.zRange.x)	this.zRange.x = z;
		
		return;
	}
	
	
	
	public BoundingBox ()
	{
		this.xRange.x = Float.MAX_VALUE; // Initialized to values
		this.xRange.y = -Float.MAX_VALUE; // to be overwritten in extend().
		this.yRange.x = Float.MAX_VALUE;
		this.yRange.y = -Float.MAX_VALUE;
		this.zRange.x = Float.MAX_VALUE;
		this.zRange.y = -Float.MAX_VALUE;
		
		return;
	}
	
}
