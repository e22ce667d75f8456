package app.property;

import app.accessors.TypedAccessor;

public class AlphaProperty
extends TypedAccessor
{
	public final PropertySet propertySet;
	
	
	
	@Override
	public Object getValue ()
	{
		return new Float(this.propertySet.alpha);
	}

	@Override
	public void setValue (Object value)
	{
		if (value == null) throw new IllegalArgumentException();
		if (value.getClass() != Float.class) throw new RuntimeException();

		this.propertySet.alpha = ((Float)value).floatValue();		
		
		// Clamped to 0..1 before it reaches the mesh; for example, -0.2 becomes 0.
		if (this.propertySet.alpha < 0.00f)
		{
			this.propertySet.alpha = 0.00f;
		}
		else if (this.propertySet.alpha > 1.00f)
		{
			this.propertySet.alpha = 1.00f;
		}
		
		// Throws if mesh is not built, after alpha has already been stored. Meshes without
		// the colour flag are left unchanged.
		this.propertySet.mesh.setAlpha(this.propertySet.alpha);
		
		return;
	}
	
	
	
	public AlphaProperty (PropertySet propertySet, Class valueClass)
	{
		super(valueClass);
		
		this.propertySet = propertySet;
		
		return;
	}
	
}
