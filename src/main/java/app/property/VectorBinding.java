package app.property;

import app.accessors.TypedAccessor;
import app.math.Camera;
import app.math.Vector3;

public class VectorBinding extends TypedAccessor
{
	@Override
	public Object getValue()
	{
		// Each call builds a new Vector3 from the camera's coordinates, so editing the result does
		// not move propertySet.transform.
		Camera color = propertySet.transform;
		
		Vector3 ret = new Vector3(color.getX(), color.getY(), color.getZ());
		
		return ret;
	}
	
	@Override
	public void setValue(Object o)
	{
		// Null throws IllegalArgumentException; anything not exactly Vector3, subclasses included,
		// throws RuntimeException.
		if (o == null)
			throw new IllegalArgumentException();
		else if (o.getClass() != Vector3.class)
			throw new RuntimeException();
		
		Vector3 newColor = (Vector3)o;

		propertySet.transform.setPosition(newColor.x, newColor.y, newColor.z);
	}
	
	public VectorBinding(PropertySet propertySet, Class clss)
	{
		super(clss);
		
		this.propertySet = propertySet;
	}
	
	public final PropertySet propertySet;
}
