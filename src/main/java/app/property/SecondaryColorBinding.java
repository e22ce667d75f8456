/*
 * Exposes a Node's diffuseColor as a Vector4 property. Reading returns the stored instance itself,
 * so changing it alters diffuseColor without reaching the children. Writing replaces it and copies
 * it into each child's material.
 */
package app.property;

import app.accessors.TypedAccessor;
import app.math.Vector4;

public class SecondaryColorBinding extends TypedAccessor
{
	@Override
	public Object getValue()
	{
		Vector4 ret = node.diffuseColor;
		
		return ret;
	}
	
	@Override
	public void setValue(Object o)
	{

		// Null is an IllegalArgumentException; any class other than exactly Vector4 is a
		// RuntimeException.
		if (o == null)
			throw new IllegalArgumentException();
		else if (o.getClass() != Vector4.class)
			throw new RuntimeException();
		
		
		// The caller's Vector4 is stored by reference, and diffuseColor goes to each child
		// through setDiffuse.
		node.diffuseColor = (Vector4)o;

		int numChildren = node.children.size();
		
		for (int i = 0; i < numChildren; i++)
		{
			// A child that is not a PropertySet throws ClassCastException partway through the
			// loop.
			PropertySet child = (PropertySet)node.children.get(i);
			
			child.material.setDiffuse(node.diffuseColor);
		}

	}

	public SecondaryColorBinding(Node node, Class clss)
	{
		super(clss);
		
		this.node = node;
	}

	public final Node node;
}
