/*
 * Binds PropertySet.width as a Float, registered under KEY_ETA, which is also SCALE_X. Reads box
 * the field, and writes assign the unboxed value.
 */
package app.property;

import app.accessors.TypedAccessor;

public class WidthBinding extends TypedAccessor
{
	@Override
	public Object getValue()
	{
		Float ret = new Float(propertySet.width);
		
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
		
		propertySet.width = ((Float)o).floatValue();
	}
	
	public WidthBinding(PropertySet propertySet, Class clss)
	{
		super(clss);
		
		this.propertySet = propertySet;
	}
	
	public final PropertySet propertySet;
}
