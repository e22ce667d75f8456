/*
 * Exposes the node's Camera strafe value as a Float accessor: getValue boxes the strafe field, and
 * setValue accepts only an exact Float and hands it to the strafe method.
 */
package app.property;

import app.accessors.TypedAccessor;

public class ExtentYProperty
extends TypedAccessor
{
	public final Node node;
	
	
	
	@Override
	public Object getValue ()
	{
		return new Float(this.node.shading.strafe);
	}

	@Override
	public void setValue (Object value)
	{
		if (value == null) throw new IllegalArgumentException();
		if (value.getClass() != Float.class) throw new RuntimeException();
		this.node.shading.strafe((Float)value);
		
		return;
	}
	
	
	
	public ExtentYProperty (Node node, Class valueClass)
	{
		super(valueClass);
		this.node = node;
		return;
	}
	
}
