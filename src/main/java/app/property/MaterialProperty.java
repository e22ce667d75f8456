/*
 * Sets one colour on a node and writes it into the packed vertex data of each child's mesh.
 * setValue stores the Vector4 on the node, overwrites the red, green and blue slots of each
 * PropertySet child's buffer in place, and delegates alpha to Mesh.setAlpha. getValue returns the
 * node's stored vector.
 */
package app.property;

import app.accessors.TypedAccessor;
import app.math.Vector4;
import java.util.Iterator;

public class MaterialProperty
extends TypedAccessor
{
	public final Node node;
	
	
	
	@Override
	public Object getValue ()
	{
		return this.node.vertexColor;
	}

	/**
	 * Stores the given vector itself, not a copy, and then writes its components into every
	 * child's built mesh.
	 */
	@Override
	public void setValue (Object value)
	{
		if (value == null) throw new IllegalArgumentException();
		if (value.getClass() != Vector4.class) throw new RuntimeException();

		// The node field is assigned before any child is visited. If a later child's mesh is not
		// built, the IllegalStateException leaves the new colour stored and the earlier children
		// already updated.
		this.node.vertexColor = (Vector4)value;
		
		Iterator i = this.node.children.iterator();
		while (i.hasNext())
		{
			PropertySet propertySet = (PropertySet)i.next();
			Mesh mesh = propertySet.mesh;
			
			// Red, green and blue sit at offsets 3, 4 and 5 of each vertex; alpha follows at 6.
			float red = this.node.vertexColor.getX();
			if (mesh.built == false) throw new IllegalStateException();
			if (mesh.hasFlag(0x01))
			{
				int length = mesh.vertexBuffer.capacity();
				// Stepping by vertexFloats visits one slot per vertex. With colour and uv set,
				// that is 9 floats, so red lands at 3, 12, 21 and so on.
				for (int j = 3; j < length; j += mesh.vertexFloats)
				{
					mesh.vertexBuffer.put(j, red);
				}
			}
			
			float green = this.node.vertexColor.getY();
			if (mesh.built == false) throw new IllegalStateException();
			if (mesh.hasFlag(0x01))
			{
				int length = mesh.vertexBuffer.capacity();
				for (int j = 4; j < length; j += mesh.vertexFloats)
				{
					mesh.vertexBuffer.put(j, green);
				}
			}
			
			float blue = this.node.vertexColor.getZ();
			if (mesh.built == false) throw new IllegalStateException();
			if (mesh.hasFlag(0x01))
			{
				int length = mesh.vertexBuffer.capacity();
				for (int j = 5; j < length; j += mesh.vertexFloats)
				{
					mesh.vertexBuffer.put(j, blue);
				}
			}
			
			mesh.setAlpha(this.node.vertexColor.getW());
		}
		
		return;
	}
	
	
	
	public MaterialProperty (Node node, Class valueClass)
	{
		super(valueClass);
		
		this.node = node;
		
		return;
	}
	
}
