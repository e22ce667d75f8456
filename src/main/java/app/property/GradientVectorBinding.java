/*
 * Binds the position of a Node's shading camera as a Vector3. Each read builds a new Vector3 from
 * getX/getY/getZ, so editing the result does not move the camera, and writing goes through
 * setPosition.
 */
package app.property;

import app.accessors.TypedAccessor;
import app.math.Camera;
import app.math.Vector3;

public class GradientVectorBinding extends TypedAccessor
{
	@Override
	public Object getValue()
	{
		Camera shading = node.shading;
		
		Vector3 ret = new Vector3(shading.getX(), shading.getY(), shading.getZ());
		
		return ret;
	}
	
	@Override
	public void setValue(Object o)
	{
		// Only an exact Vector3 is accepted; null gives IllegalArgumentException, and other
		// classes give RuntimeException.
		if (o == null)
			throw new IllegalArgumentException();
		else if (o.getClass() != Vector3.class)
			throw new RuntimeException();
		
		Vector3 newColor = (Vector3)o;

		node.shading.setPosition(newColor.x, newColor.y, newColor.z);
	}

	public GradientVectorBinding(Node node, Class clss)
	{
		super(clss);
		
		this.node = node;
	}
	
	public final Node node;
}
