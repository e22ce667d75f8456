/*
 * Exposes the node's Camera advance value as a Float accessor: getValue boxes the advance field,
 * and setValue passes an exact Float to the advance method, throwing on null or any other type.
 */
package app.property;

import app.accessors.TypedAccessor;

public class RotationProperty
extends TypedAccessor
{
	public final Node node;
	
	
	
	@Override
	public Object getValue ()
	{
		return new Float(this.node.shading.advance);
	}

	@Override
	public void setValue (Object value)
	{
		if (value == null) throw new IllegalArgumentException();
		if (value.getClass() != Float.class) throw new RuntimeException();
		this.node.shading.advance((Float)value);
		
		return;
	}
	
	
	
	public RotationProperty (Node node, Class valueClass)
	{
		super(valueClass);
		this.node = node;
		return;
	}
	
}
