/*
 * Exposes the wrapped camera's Y coordinate as a boxed Float, reading through getY and writing
 * through setY.
 */
package app.render.camera;

import app.accessors.TypedAccessor;

public class PositionYProperty extends TypedAccessor {

    public final CameraBase camera;

    @Override
    public Object getValue() {
        return new Float(this.camera.camera.getY());
    }

    @Override
    public void setValue(Object value) {
        if (value == null) throw new IllegalArgumentException();
        // Null throws IllegalArgumentException above; any other type, even a Double or Integer,
        // throws here instead of being converted.
        if (value.getClass() != Float.class) throw new RuntimeException();
        this.camera.camera.setY(((Float) value).floatValue());
    }

    public PositionYProperty(CameraBase camera, Class type) {
        super(type);
        this.camera = camera;
    }
}
