/*
 * Holds one item's state (mesh, texture, material, transform camera, sizes, alpha, enabled and
 * dirty flags) together with a table that maps opaque key objects to TypedAccessor bindings. The
 * constructor creates each binding with this instance, so every accessor reads and writes the set
 * that built it. Callers fetch a binding with getBinding or getProperty and then use its getValue
 * and setValue. copy builds a new set that shares or duplicates mesh and material.
 */
package app.property;

import app.engine.Texture;
import app.math.Camera;
import app.math.Vector3;
import app.math.Vector4;
import app.accessors.TypedAccessor;
import java.util.Hashtable;

public class PropertySet
{
	/**
	 * Keys are plain Object instances, so Hashtable lookups match only these exact references; any
	 * other object, even one built the same way, is an unknown key.
	 */
	public final static Object KEY_X;
	public final static Object KEY_Y;
	public final static Object KEY_Z;
	
	public final static Object KEY_POSITION;
	
	public final static Object KEY_PITCH;
	public final static Object KEY_YAW;
	public final static Object KEY_ROLL;
	
	public final static Object KEY_ETA;
	public final static Object KEY_THETA;
	public final static Object KEY_DEPTH;
	public final static Object KEY_AMBIENT;
	public final static Object KEY_DIFFUSE;
	public final static Object KEY_SPECULAR;
	public final static Object KEY_OPACITY;
	
	static
	{
		KEY_X = new Object();
		KEY_Y = new Object();
		KEY_Z = new Object();
		KEY_POSITION = new Object();
		KEY_PITCH = new Object();
		KEY_YAW = new Object();
		KEY_ROLL = new Object();
		KEY_ETA = new Object();
		KEY_THETA = new Object();
		KEY_DEPTH = new Object();
		KEY_AMBIENT = new Object();
		KEY_DIFFUSE = new Object();
		KEY_SPECULAR = new Object();
		KEY_OPACITY = new Object();
	}
	
	// Other names for the width and height keys.
	public final static Object SCALE_X = KEY_ETA;
	public final static Object SCALE_Y = KEY_THETA;
	
	/**
	 * Field initializers run before this body, so bindings already exists when the puts below run.
	 * Some keys bind to state their names do not suggest: KEY_PITCH reads strafe, KEY_YAW reads
	 * lift, KEY_ROLL reads advance, and KEY_ETA and KEY_THETA read width and height.
	 */
	public PropertySet()
	{
		// This replaces the null default in the field, so a newly constructed set always has its
		// own Mesh.
		mesh = new Mesh();

		VectorBinding vectorBinding = new VectorBinding(this, Vector3.class);
		bindings.put(KEY_POSITION, vectorBinding);
		
		ComponentXBinding componentXBinding = new ComponentXBinding(this, Float.class);
		bindings.put(KEY_X, componentXBinding);

		ComponentYBinding componentYBinding = new ComponentYBinding(this, Float.class);
		bindings.put(KEY_Y, componentYBinding);

		ComponentZBinding componentZBinding = new ComponentZBinding(this, Float.class);
		bindings.put(KEY_Z, componentZBinding);
		
		ScaleBinding scaleBinding = new ScaleBinding(this, Float.class);
		bindings.put(KEY_PITCH, scaleBinding);
		
		EnabledBinding enabledBinding = new EnabledBinding(this, Float.class);
		bindings.put(KEY_YAW, enabledBinding);
		
		DirtyBinding dirtyBinding = new DirtyBinding(this, Float.class);
		bindings.put(KEY_ROLL, dirtyBinding);
		
		WidthBinding widthBinding = new WidthBinding(this, Float.class);
		bindings.put(KEY_ETA, widthBinding);

		HeightBinding heightBinding = new HeightBinding(this, Float.class);
		bindings.put(KEY_THETA, heightBinding);
		
		ShininessProperty shininessProperty = new ShininessProperty(this, Float.class);
		bindings.put(KEY_DEPTH, shininessProperty);
		
		AmbientProperty ambientProperty = new AmbientProperty(this, Vector4.class);
		bindings.put(KEY_AMBIENT, ambientProperty);
		
		DiffuseProperty diffuseProperty = new DiffuseProperty(this, Vector4.class);
		bindings.put(KEY_DIFFUSE, diffuseProperty);
		
		SpecularProperty specularProperty = new SpecularProperty(this, Vector4.class);
		bindings.put(KEY_SPECULAR, specularProperty);
		
		AlphaProperty alphaProperty = new AlphaProperty(this, Float.class);
		bindings.put(KEY_OPACITY, alphaProperty);
	}
	
	public PropertySet copy(boolean deepMesh, boolean deepMaterial)
	{
		// The copy starts from a fresh constructor, so only mesh, texture and material carry
		// over; transform, sizes, flags and alpha keep their defaults.
		PropertySet ret = new PropertySet();
		
		// When deepMesh is false both sets share one Mesh, and likewise material when
		// deepMaterial is false; texture is always shared.
		ret.mesh = ((deepMesh) ? mesh.copy() : (mesh));
		ret.texture = texture;
		ret.material = ((deepMaterial) ? material.copy() : material);
		
		return ret;
	}
	
	public TypedAccessor getBinding(Object key)
	{
		// The explicit null check comes first because Hashtable.containsKey throws
		// NullPointerException on a null key. With it, null and unregistered keys both give
		// IllegalArgumentException.
		if (key == null)
			throw new IllegalArgumentException();
		else if (!bindings.containsKey(key))
			throw new IllegalArgumentException();
		
		return ((TypedAccessor)bindings.get(key));
	}

	/**
	 * Same lookup as getBinding, under another name.
	 */
	public TypedAccessor getProperty(Object key) { return getBinding(key); }

	/**
	 * Only sets dirty to true. dirty also starts true.
	 */
	public void invalidate()
	{
		dirty = true;
	}
	
	public boolean hasTexture()
	{
		return (texture != null);
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public Mesh mesh = null;
	public Texture texture = null;
	public Material material = new Material();
	public Camera transform = new Camera();
	
	public boolean enabled = true;
	public boolean dirty = true;
	
	public float alpha = 1.0f;

	/**
	 * Raw Hashtable from KEY_ objects to TypedAccessor. The constructor fills it with 14 entries,
	 * one per KEY_ constant. It is public, so outside code can add entries or replace them.
	 */
	public Hashtable bindings = new Hashtable();

	
	/**
	 * Width, height and depth all default to 1.0; the width and height bindings write width and
	 * height directly.
	 */
	public float width = 1.0f;
	public float height = 1.0f;
	public float depth = 1.0f;
}
