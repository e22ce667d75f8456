/*
 * Groups PropertySet children under shared node state and exposes that state through a table of
 * typed accessors, keyed by identity objects. The constructor registers one accessor per key, and
 * getProperty looks them up. addChild grows the node's bounds and sphere from each child's mesh
 * box. Accessors such as OpacityProperty and MaterialProperty write the public fields here, then
 * push the change down to the children.
 */
package app.property;

import app.accessors.TypedAccessor;
import app.math.Camera;
import app.math.Vector3;
import app.math.Vector4;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class Node
implements Bindable
{
	/**
	 * Each key is a distinct plain Object, so the Hashtable matches it only by identity and no two
	 * keys collide.
	 */
	public static final Object KEY_GRADIENT_X		= new Object();
	public static final Object KEY_GRADIENT_Y		= new Object();
	public static final Object KEY_EXTENT_X			= new Object();
	public static final Object KEY_GRADIENT_VECTOR	= new Object();
	public static final Object KEY_EXTENT_Y			= new Object();
	public static final Object KEY_EXTENT_Z			= new Object();
	public static final Object KEY_ROTATION			= new Object();
	public static final Object KEY_OPACITY			= new Object();
	public static final Object KEY_PRIMARY_COLOR	= new Object();
	public static final Object KEY_SECONDARY_COLOR	= new Object();
	public static final Object KEY_ACCENT_COLOR		= new Object();
	public static final Object KEY_MATERIAL			= new Object();
	// Other names the screens use for the keys above.
	public static final Object opacityKey = KEY_OPACITY;
	public static final Object KEY_OFFSET = KEY_OPACITY;
	public static final Object OPACITY = KEY_OPACITY;
	public static final Object CURVE_KEY = KEY_OPACITY;
	public static final Object KEY_PROGRESS = KEY_OPACITY;
	public static final Object KEY_ROOT = KEY_OPACITY;
	public static final Object KEY_POSITION = KEY_OPACITY;
	public static final Object AMBIENT_KEY = KEY_PRIMARY_COLOR;
	public static final Object fillColorKey = KEY_PRIMARY_COLOR;
	public static final Object strokeColorKey = KEY_SECONDARY_COLOR;
	
	
	public boolean visible = true;
	/**
	 * opacity starts at 0, and OpacityProperty clamps it to [0, 1]. vertexColor is the vector that
	 * MaterialProperty stores and returns.
	 */
	public float opacity = 0.00f;
	public Vector4 vertexColor = new Vector4(0, 0, 0, 0);
	public Vector4 ambientColor = new Vector4(0, 0, 0, 0);
	public Vector4 diffuseColor = new Vector4(0, 0, 0, 0);
	public Vector4 specularColor = new Vector4(0, 0, 0, 0);
	public Camera shading = new Camera();
	public List<PropertySet> children = new ArrayList<PropertySet>(); // List of PropertySets.
	public List parts = new ArrayList();
	public List nodes = new ArrayList();
	public BoundingBox bounds = new BoundingBox();
	public BoundingSphere sphere = new BoundingSphere();
	
	public Hashtable properties = new Hashtable();
	
	
	
	public void addChild (PropertySet propertySet)
	{
		if (propertySet == null) throw new IllegalArgumentException();
		// contains() uses equals(), so adding the same PropertySet twice throws RuntimeException
		// before anything changes.
		if (this.children.contains(propertySet)) throw new RuntimeException();
		
		this.children.add(propertySet);
		
		// Feeding in only the child's max and min corners is enough to enclose its whole box. The
		// sphere is then recomputed from the node's cumulative bounds, not from this child alone.
		BoundingBox box = propertySet.mesh.boundingBox;
		this.bounds.extend(box.xRange.y, box.yRange.y, box.zRange.y); // x, y, z: Max
		this.bounds.extend(box.xRange.x, box.yRange.x, box.zRange.x); // x, y, z: Min
		this.sphere.computeBoundingSphere(this.bounds);
		
		return;
	}
	
	public TypedAccessor getProperty (Object name)
	{
		if (name == null) throw new IllegalArgumentException();
		// Unknown keys throw rather than return null, so a caller gets either an accessor or an
		// exception.
		if (this.properties.containsKey(name) == false) throw new IllegalArgumentException();
		
		return (TypedAccessor)this.properties.get(name);
	}
	
	
	
	public Node ()
	{
		this.properties.put(KEY_GRADIENT_VECTOR, new GradientVectorBinding(this, Vector3.class));
		this.properties.put(KEY_GRADIENT_X, new GradientXBinding(this, Float.class));
		this.properties.put(KEY_GRADIENT_Y, new GradientYBinding(this, Float.class));
		this.properties.put(KEY_EXTENT_X,  new ExtentXProperty(this, Float.class));
		this.properties.put(KEY_EXTENT_Y,  new ExtentYProperty(this, Float.class));
		this.properties.put(KEY_EXTENT_Z,  new ExtentZProperty(this, Float.class));
		this.properties.put(KEY_ROTATION, new RotationProperty(this, Float.class));
		this.properties.put(KEY_OPACITY, new OpacityProperty(this, Float.class));
		this.properties.put(KEY_MATERIAL, new MaterialProperty(this, Vector4.class));
		this.properties.put(KEY_PRIMARY_COLOR, new PrimaryColorBinding(this, Vector4.class));
		this.properties.put(KEY_SECONDARY_COLOR, new SecondaryColorBinding(this, Vector4.class));
		this.properties.put(KEY_ACCENT_COLOR, new AccentColorBinding(this, Vector4.class));
		
		return;
	}
	
}
