/*
 * Binds a Float to the transform camera's advance, and PropertySet registers it under KEY_ROLL.
 * Reading boxes the advance field, while writing calls advance(value) instead of assigning the
 * field.
 */
package app.property;

import app.accessors.TypedAccessor;

public class DirtyBinding extends TypedAccessor
{
	@Override
	public Object getValue()
	{
		Float ret = new Float(propertySet.transform.advance);
		
		return ret;
	}
	
	@Override
	public void setValue(Object o)
	{
		// Null and non-Float values are rejected before the camera is touched.
		if (o == null)
			throw new IllegalArgumentException();
		else if (o.getClass() != Float.class)
			throw new RuntimeException();
		
		Float newValue = (Float)o;
		
		propertySet.transform.advance(newValue.floatValue());
	}
	
	public DirtyBinding(PropertySet propertySet, Class clss)
	{
		super(clss);
		
		this.propertySet = propertySet;
	}
	
	public final PropertySet propertySet;
}
