package app.render.camera;

import app.accessors.TypedAccessor;
import app.math.Camera;
import app.math.Matrix4;
import app.math.Vector3;
import java.util.Hashtable;

/**
 * Abstract base class of all cameras.
 * Provides base functionality for all concrete camera classes.
 */
public abstract class CameraBase {

    // A camera, defining the current scene point of view
    public Camera camera;
    // The camera's properties
    public Hashtable properties;

    /**
     * Keys are bare Object instances, so lookups match by identity. Only these exact constants
     * find a property.
     */
    public static final Object positionKey = new Object();
    public static final Object positionYKey = new Object();
    public static final Object positionZKey = new Object();
    public static final Object pointKey = new Object();

    public static final Object depthKey = new Object();
    public static final Object widthKey = new Object();
    public static final Object heightKey = new Object();

    /**
     * Initialize a new instance of the CameraBase class.
     * Should be called by all derived classes.
     */
    public CameraBase() {
        // The accessors read this.camera on every call, so assigning a new Camera here later
        // redirects all of them. This runs before any subclass constructor body.
        this.camera = new Camera();
        this.properties = new Hashtable();

        //
        // Setup the camera's properties
        //

        // Point property
        PositionProperty prop = new PositionProperty(this, Vector3.class);
        this.properties.put(pointKey, prop);

        // PositionX property
        PositionXProperty prop2 = new PositionXProperty(this, Float.class);
        this.properties.put(positionKey, prop2);

        // PositionY property
        PositionYProperty prop3 = new PositionYProperty(this, Float.class);
        this.properties.put(positionYKey, prop3);

        // PositionZ property
        PositionZProperty prop4 = new PositionZProperty(this, Float.class);
        this.properties.put(positionZKey, prop4);

        // Depth property
        DepthProperty prop5 = new DepthProperty(this, Float.class);
        this.properties.put(depthKey, prop5);

        // Width property
        WidthProperty prop6 = new WidthProperty(this, Float.class);
        this.properties.put(widthKey, prop6);

        // Height property
        HeightProperty prop7 = new HeightProperty(this, Float.class);
        this.properties.put(heightKey, prop7);
    }

    public abstract float getFar();

    public abstract Matrix4 getViewMatrix();

    public abstract float getNear();

    public abstract Matrix4 getProjectionMatrix();

    /**
     * Returns a camera property with the specified key.
     *
     * @param key The key for which to retrieve the property.
     */
    public TypedAccessor getProperty(Object key) {
        // Both null and unknown keys throw instead of returning null. Hashtable would also throw
        // NullPointerException on a null key.
        if (key == null)
            throw new IllegalArgumentException();
        // Is there a property for the specified key?
        if (!this.properties.containsKey(key))
            throw new IllegalArgumentException();

        return (TypedAccessor) this.properties.get(key);
    }
}
