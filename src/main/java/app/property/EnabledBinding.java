/*
 * Binds a Float to the transform camera's lift, and PropertySet registers it under KEY_YAW.
 * Reading boxes the lift field, while writing calls lift(value) instead of assigning the field.
 */
package app.property;

import app.accessors.TypedAccessor;

public class EnabledBinding extends TypedAccessor
{
	@Override
	public Object getValue()
	{
		Float ret = new Float(propertySet.transform.lift);
		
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
		
		propertySet.transform.lift(newValue.floatValue());
	}
	
	public EnabledBinding(PropertySet propertySet, Class clss)
	{
		super(clss);
		
		this.propertySet = propertySet;
	}
	
	public final PropertySet propertySet;
}
