/*
 * Exposes the wrapped camera's advance value as a boxed Float: getValue reads the advance field
 * into a new Float, and setValue unboxes its argument and passes it to advance().
 */
package app.render.camera;

import app.accessors.TypedAccessor;

public class HeightProperty extends TypedAccessor {

    public final CameraBase camera;

    @Override
    public Object getValue() {
        return new Float(this.camera.camera.advance);
    }

    @Override
    public void setValue(Object value) {
        if (value == null) throw new IllegalArgumentException();
        // Only an exact Float passes; a Double or Integer is not converted and throws instead.
        if (value.getClass() != Float.class) throw new RuntimeException();
        this.camera.camera.advance(((Float) value).floatValue());
    }

    public HeightProperty(CameraBase camera, Class type) {
        super(type);
        this.camera = camera;
    }
}
