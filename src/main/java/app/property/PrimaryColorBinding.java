package app.property;

import app.accessors.TypedAccessor;
import app.math.Vector4;

public class PrimaryColorBinding extends TypedAccessor
{
	@Override
	public Object getValue()
	{
		// Returns the stored instance itself; changing it alters ambientColor without reaching the
		// children.
		Vector4 ret = node.ambientColor;
	
		return ret;
	}
	
	@Override
	public void setValue(Object o)
	{
		if (o == null)
			throw new IllegalArgumentException();
		else if (o.getClass() != Vector4.class)
			throw new RuntimeException();

		// The caller's Vector4 is stored by reference, and the node's ambientColor goes to each
		// child through setAmbient.
		node.ambientColor = (Vector4)o;
		
		int numChildren = node.children.size();
		
		// Push the new color to every child's material
		for (int i = 0; i < numChildren; i++)
		{
			// Every entry in children must be a PropertySet, or this cast throws.
			PropertySet child = (PropertySet)node.children.get(i);
			
			child.material.setAmbient(node.ambientColor);
		}
	}

	public PrimaryColorBinding(Node node, Class clss)
	{
		super(clss);
		
		this.node = node;
	}

	public final Node node;
}
