/*
 * Binds the Y coordinate of a PropertySet's transform camera as a Float property: getValue boxes
 * getY and setValue passes the unboxed float to setY.
 */
package app.property;

import app.accessors.TypedAccessor;

public class ComponentYBinding extends TypedAccessor
{
	@Override
	public Object getValue()
	{
		// Boxes the current Y coordinate of transform.
		Float ret = new Float(propertySet.transform.getY());
		
		return ret;
	}
	
	@Override
	public void setValue(Object o)
	{
		// Only an exact Float passes; null gives IllegalArgumentException, and any other class
		// gives RuntimeException before the camera is touched.
		if (o == null)
			throw new IllegalArgumentException();
		else if (o.getClass() != Float.class)
			throw new RuntimeException();
		
		Float newColor = (Float)o;

		propertySet.transform.setY(newColor.floatValue());
	}
	
	public ComponentYBinding(PropertySet propertySet, Class clss)
	{
		super(clss);
		
		this.propertySet = propertySet;
	}
	
	public final PropertySet propertySet;
}
