/*
 * Binds a Float to the transform camera's strafe, and PropertySet registers it under KEY_PITCH.
 * Reading boxes the strafe field, while writing calls strafe(value) instead of assigning it.
 */
package app.property;

import app.accessors.TypedAccessor;

public class ScaleBinding extends TypedAccessor
{
	@Override
	public Object getValue()
	{
		Float ret = new Float(propertySet.transform.strafe);
		
		return ret;
	}
	
	@Override
	public void setValue(Object o)
	{
		// Null gives IllegalArgumentException, and a non-Float gives RuntimeException.
		if (o == null)
			throw new IllegalArgumentException();
		else if (o.getClass() != Float.class)
			throw new RuntimeException();
		
		Float newScale= (Float)o;
		
		propertySet.transform.strafe(newScale.floatValue());
	}
	
	public ScaleBinding(PropertySet propertySet, Class clss)
	{
		super(clss);
		
		this.propertySet = propertySet;
	}
	
	public final PropertySet propertySet;
}
