/*
 * Holds one vertex's position, normal, texture coordinate and colour as public mutable objects,
 * defaulting to the origin and colour (1, 1, 1, 1). isEqualTo compares them within a tolerance,
 * and the setters overwrite components in place.
 */
package app.property;

import app.math.Vector3;
import app.math.Vector32;
import app.math.Vector4;

public class Vertex // Represents only a single vertex in model space.
{
	public Vector3 position = new Vector3(0, 0, 0);
	public Vector32 normal = new Vector32();
	public TexCoord uv = new TexCoord();
	public Vector4 color = new Vector4(1, 1, 1, 1);
	
	
	
	/**
	 * Every component of position, normal, uv and colour must match within an absolute 0.000001.
	 * Near 1000.0 float steps are about 0.00006, so values there match only when identical.
	 */
	public boolean isEqualTo (Vertex other)
	{
		// Null never matches, so comparing with null returns false rather than throwing.
		if (other == null) return false;
		
		boolean positionsAreEqual =
			(
				Math.abs((this.position.x - other.position.x)) < 0.000001f
				&&
				Math.abs((this.position.y - other.position.y)) < 0.000001f
				&&
				Math.abs((this.position.z - other.position.z)) < 0.000001f
			);
		
		boolean orientationsAreEqual =
			(
				Math.abs((this.normal.getX() - other.normal.getX())) < 0.000001f
				&&
				Math.abs((this.normal.getY() - other.normal.getY())) < 0.000001f
				&&
				Math.abs((this.normal.getZ() - other.normal.getZ())) < 0.000001f
			);
		
		boolean uvsAreEqual =
			(
				Math.abs((this.uv.u - other.uv.u)) < 0.000001f
				&&
				Math.abs((this.uv.v - other.uv.v)) < 0.000001f
			);
		
		boolean coloursAreEqual =
			(
				Math.abs((this.color.getX() - other.color.getX())) < 0.000001f
				&&
				Math.abs((this.color.getY() - other.color.getY())) < 0.000001f
				&&
				Math.abs((this.color.getZ() - other.color.getZ())) < 0.000001f
				&&
				Math.abs((this.color.getW() - other.color.getW())) < 0.000001f
			);
		
		// All four groups must hold, so a vertex that differs from another only in u by 0.5 is not
		// equal to it.
		if (positionsAreEqual && orientationsAreEqual && uvsAreEqual && coloursAreEqual)
		{
			return true;
		}
		
		return false;
	}
	
	public void setUv (float u, float v)
	{
		this.uv.u = u;
		this.uv.v = v;
		
		return;
	}
	
	public void setColor (float r, float g, float b, float a)
	{
		// Writes straight into the colour's values array in r, g, b, a order, changing this
		// vertex's own Vector4 rather than replacing it.
		this.color.values[0] = r;
		this.color.values[1] = g;
		this.color.values[2] = b;
		this.color.values[3] = a;
		
		return;
	}
	
	public void setPosition (float x, float y, float z)
	{
		// A Mesh that already holds this vertex does not update its bounding box, because the box
		// grows only in addVertex.
		this.position.x = x;
		this.position.y = y;
		this.position.z = z;
		
		return;
	}
	
}
