/*
 * Exposes the node's Camera lift value as a Float accessor: getValue boxes the lift field, and
 * setValue accepts only an exact Float and hands it to the lift method.
 */
package app.property;

import app.accessors.TypedAccessor;

public class ExtentZProperty
extends TypedAccessor
{
	public final Node node;
	
	
	
	@Override
	public Object getValue ()
	{
		return new Float(this.node.shading.lift);
	}

	@Override
	public void setValue (Object value)
	{
		if (value == null) throw new IllegalArgumentException();
		if (value.getClass() != Float.class) throw new RuntimeException();
		this.node.shading.lift((Float)value);
		
		return;
	}
	
	
	
	public ExtentZProperty (Node node, Class valueClass)
	{
		super(valueClass);
		this.node = node;
		return;
	}
	
}
