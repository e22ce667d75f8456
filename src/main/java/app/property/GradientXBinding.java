/*
 * Binds the X coordinate of a Node's shading camera as a Float: reads box getX, and writes unbox
 * and call setX.
 */
package app.property;

import app.accessors.TypedAccessor;

public class GradientXBinding extends TypedAccessor
{
	@Override
	public Object getValue()
	{
		Float ret = new Float(node.shading.getX());
		
		return ret;
	}
	
	@Override
	public void setValue(Object o)
	{
		// Null gives IllegalArgumentException, and anything but an exact Float gives
		// RuntimeException.
		if (o == null)
			throw new IllegalArgumentException();
		else if (o.getClass() != Float.class)
			throw new RuntimeException();
		
		Float newColor = (Float)o;

		node.shading.setX(newColor.floatValue());
	}
	
	public GradientXBinding(Node node, Class clss)
	{
		super(clss);
		
		this.node = node;
	}

	public final Node node;
}
