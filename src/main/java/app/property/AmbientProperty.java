package app.property;

import app.accessors.TypedAccessor;
import app.math.Vector4;

public class AmbientProperty
extends TypedAccessor
{
	public final PropertySet propertySet;
	
	
	
	@Override
	public Object getValue ()
	{
		// Returns the material object's ambient vector itself, not a copy.
		return this.propertySet.material.ambient;
	}

	@Override
	public void setValue (Object value)
	{
		if (value == null) throw new IllegalArgumentException();
		// Only an exact Vector4 is accepted, and it is checked before the material object is
		// touched.
		if (value.getClass() != Vector4.class) throw new RuntimeException();

		this.propertySet.material.setAmbient((Vector4)value);
		
		return;
	}
	
	
	
	public AmbientProperty (PropertySet propertySet, Class valueClass)
	{
		super(valueClass);
		
		this.propertySet = propertySet;
		
		return;
	}
	
}
