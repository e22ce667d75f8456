/*
 * Stores a Float in the property set's depth field with no range check and no mesh update, unlike
 * alpha. getValue returns it boxed, and null or non-Float values throw.
 */
package app.property;

import app.accessors.TypedAccessor;

public class ShininessProperty
extends TypedAccessor
{
	public final PropertySet propertySet;
	
	
	
	@Override
	public Object getValue ()
	{
		return new Float(this.propertySet.depth);
	}

	@Override
	public void setValue (Object value)
	{
		if (value == null) throw new IllegalArgumentException();
		if (value.getClass() != Float.class) throw new RuntimeException();

		this.propertySet.depth = ((Float)value).floatValue();
		
		return;
	}
	
	
	
	public ShininessProperty (PropertySet propertySet, Class valueClass)
	{
		super(valueClass);
		
		this.propertySet = propertySet;
		
		return;
	}
	
}
