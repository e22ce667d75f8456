package app.property;

import app.accessors.TypedAccessor;

public class AlphaProperty
extends TypedAccessor
{
	public final PropertySet propertySet;
	
	
	
	@Override
	public Object getValue ()
	{
		return new Float(this.propertySet.scale);
	}

	@Override
	public void setValue (Object value)
	{
		if (value == null) throw new IllegalArgumentException();
		if (value.getClass() != Float.class) throw new RuntimeException();

		this.propertySet.scale = ((Float)value).floatValue();		
		
		// Clamped to 0..1 before it reaches the mesh; for example, -0.2 becomes 0.
		if (this.propertySet.scale < 0.00f)
		{
			this.propertySet.scale = 0.00f;
		}
		else if (this.propertySet.scale > 1.00f)
		{
			this.propertySet.scale = 1.00f;
		}
		
		// Throws if mainState is not built, after scale has already been stored. Meshes without
		// the colour flag are left unchanged.
		this.propertySet.mainState.setAlpha(this.propertySet.scale);
		
		return;
	}
	
	
	
	public AlphaProperty (PropertySet propertySet, Class valueClass)
	{
		super(valueClass);
		
		this.propertySet = propertySet;
		
		return;
	}
	
}
