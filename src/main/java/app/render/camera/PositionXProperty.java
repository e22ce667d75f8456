/*
 * Exposes the wrapped camera's X coordinate as a boxed Float, reading through getX and writing
 * through setX.
 */
package app.render.camera;

import app.accessors.TypedAccessor;

public class PositionXProperty extends TypedAccessor {

    public final CameraBase camera;

    @Override
    public Object getValue() {
        return new Float(this.camera.camera.getX());
    }

    @Override
    public void setValue(Object value) {
        if (value == null) throw new IllegalArgumentException();
        // Null throws IllegalArgumentException above; any other type, even a Double or Integer,
        // throws here instead of being converted.
        if (value.getClass() != Float.class) throw new RuntimeException();
        this.camera.camera.setX(((Float) value).floatValue());
    }

    public PositionXProperty(CameraBase camera, Class type) {
        super(type);
        this.camera = camera;
    }
}
