/*
 * Exposes the node's Camera Z value as a Float accessor: getValue reads shading.getZ(), and
 * setValue accepts only an exact Float, throwing on null or any other type, then passes it to
 * setZ.
 */
package app.property;

import app.accessors.TypedAccessor;

public class ExtentXProperty
extends TypedAccessor
{
	public final Node node;
	
	
	
	@Override
	public Object getValue ()
	{
		return new Float(this.node.shading.getZ());
	}

	@Override
	public void setValue (Object value)
	{
		if (value == null) throw new IllegalArgumentException();
		if (value.getClass() != Float.class) throw new RuntimeException();
		this.node.shading.setZ((Float)value);
		
		return;
	}
	
	
	
	public ExtentXProperty (Node node, Class valueClass)
	{
		super(valueClass);
		this.node = node;
		return;
	}
	
}
