package app.property;

import app.engine.Texture;
import app.math.Camera;
import app.math.Vector3;
import app.math.Vector4;
import app.accessors.TypedAccessor;
import java.util.Hashtable;

/**
 * Holds one object's state, plus a table that maps each KEY_ constant to the accessor reading and
 * writing one part of it.
 */
public class PropertySet
{
	public final static Object KEY_ALPHA;
	public final static Object KEY_BETA;
	public final static Object KEY_GAMMA;
	
	public final static Object KEY_COLOR;
	
	public final static Object KEY_DELTA;
	public final static Object KEY_EPSILON;
	public final static Object KEY_ZETA;
	
	public final static Object KEY_ETA;
	public final static Object KEY_THETA;
	public final static Object KEY_IOTA;
	public final static Object KEY_KAPPA;
	public final static Object KEY_LAMBDA;
	public final static Object KEY_MU;
	public final static Object KEY_NU;
	
	/**
	 * The keys are bare Objects, so lookups match by identity only; callers must pass these exact
	 * instances to getBinding.
	 */
	static
	{
		KEY_ALPHA = new Object();
		KEY_BETA = new Object();
		KEY_GAMMA = new Object();
		KEY_COLOR = new Object();
		KEY_DELTA = new Object();
		KEY_EPSILON = new Object();
		KEY_ZETA = new Object();
		KEY_ETA = new Object();
		KEY_THETA = new Object();
		KEY_IOTA = new Object();
		KEY_KAPPA = new Object();
		KEY_LAMBDA = new Object();
		KEY_MU = new Object();
		KEY_NU = new Object();
	}
	
	// Other names for the width and height keys.
	public final static Object SCALE_X = KEY_ETA;
	public final static Object SCALE_Y = KEY_THETA;
	
	/**
	 * Every instance builds its own fourteen bindings, each bound to this instance, so one
	 * PropertySet's accessors never touch another's fields.
	 */
	public PropertySet()
	{
		mesh = new Mesh();

		VectorBinding vectorBinding = new VectorBinding(this, Vector3.class);
		bindings.put(KEY_COLOR, vectorBinding);
		
		ComponentXBinding componentXBinding = new ComponentXBinding(this, Float.class);
		bindings.put(KEY_ALPHA, componentXBinding);

		ComponentYBinding componentYBinding = new ComponentYBinding(this, Float.class);
		bindings.put(KEY_BETA, componentYBinding);

		ComponentZBinding componentZBinding = new ComponentZBinding(this, Float.class);
		bindings.put(KEY_GAMMA, componentZBinding);
		
		ScaleBinding scaleBinding = new ScaleBinding(this, Float.class);
		bindings.put(KEY_DELTA, scaleBinding);
		
		EnabledBinding enabledBinding = new EnabledBinding(this, Float.class);
		bindings.put(KEY_EPSILON, enabledBinding);
		
		DirtyBinding dirtyBinding = new DirtyBinding(this, Float.class);
		bindings.put(KEY_ZETA, dirtyBinding);
		
		WidthBinding widthBinding = new WidthBinding(this, Float.class);
		bindings.put(KEY_ETA, widthBinding);

		HeightBinding heightBinding = new HeightBinding(this, Float.class);
		bindings.put(KEY_THETA, heightBinding);
		
		ShininessProperty shininessProperty = new ShininessProperty(this, Float.class);
		bindings.put(KEY_IOTA, shininessProperty);
		
		AmbientProperty ambientProperty = new AmbientProperty(this, Vector4.class);
		bindings.put(KEY_KAPPA, ambientProperty);
		
		DiffuseProperty diffuseProperty = new DiffuseProperty(this, Vector4.class);
		bindings.put(KEY_LAMBDA, diffuseProperty);
		
		SpecularProperty specularProperty = new SpecularProperty(this, Vector4.class);
		bindings.put(KEY_MU, specularProperty);
		
		AlphaProperty alphaProperty = new AlphaProperty(this, Float.class);
		bindings.put(KEY_NU, alphaProperty);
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
		// A null key or one not in the table throws IllegalArgumentException instead of returning
		// null.
		if (key == null)
			throw new IllegalArgumentException();
		else if (!bindings.containsKey(key))
			throw new IllegalArgumentException();
		
		return ((TypedAccessor)bindings.get(key));
	}

	public TypedAccessor getProperty(Object key) { return getBinding(key); }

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
	 * Raw table: every value put in by the constructor is a TypedAccessor, which getBinding relies
	 * on when it casts.
	 */
	public Hashtable bindings = new Hashtable();

	
	public float width = 1.0f;
	public float height = 1.0f;
	public float depth = 1.0f;
}
