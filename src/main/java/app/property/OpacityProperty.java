/*
 * Clamps a node-wide opacity to [0, 1] and forwards the clamped value to each child's own opacity
 * binding. getValue returns the stored field boxed.
 */
package app.property;

import app.accessors.TypedAccessor;
import java.util.Iterator;

public class OpacityProperty
extends TypedAccessor
{
	public final Node node;
	
	
	
	@Override
	public Object getValue ()
	{
		return new Float(this.node.opacity);
	}

	@Override
	public void setValue (Object value)
	{
		if (value == null) throw new IllegalArgumentException();
		if (value.getClass() != Float.class) throw new RuntimeException();

		// Only an exact Float reaches this point; a Double or an Integer has already thrown
		// RuntimeException.
		this.node.opacity = ((Float)value).floatValue();
		
		// For example, 1.5 becomes 1.0 and -0.2 becomes 0.0. NaN fails both comparisons and is
		// stored unchanged.
		if (this.node.opacity < 0.00f)
		{
			this.node.opacity = 0.00f;
		}
		else if (this.node.opacity > 1.00f)
		{
			this.node.opacity = 1.00f;
		}

		// Pushes the clamped value to each child's KEY_OPACITY binding. Every child must be a
		// PropertySet that has that binding.
		Iterator i = this.node.children.iterator();
		while (i.hasNext())
		{
			PropertySet propertySet = (PropertySet)i.next();
			TypedAccessor binding = propertySet.getBinding(PropertySet.KEY_OPACITY);
			binding.set(this.node.opacity);
		}
		
		return;
	}
	
	
	
	public OpacityProperty (Node node, Class valueClass)
	{
		super(valueClass);
		this.node = node;
		
		return;
	}
	
}
