/*
 * Reads and writes the wrapped camera's position as one Vector3: getValue builds a vector from the
 * three coordinate getters, and setValue unpacks one into a single setPosition call.
 */
package app.render.camera;

import app.accessors.TypedAccessor;
import app.math.Camera;
import app.math.Vector3;

public class PositionProperty extends TypedAccessor {

    public final CameraBase camera;

    @Override
    public Object getValue() {
        Camera cam = this.camera.camera;
        // The coordinates are copied as floats into a new Vector3, so changing the returned vector
        // does not move the camera.
        return new Vector3(cam.getX(),
                cam.getY(),
                cam.getZ());
    }

    @Override
    public void setValue(Object value) {
        if (value == null) throw new IllegalArgumentException();
        // Null fails with IllegalArgumentException above; any value whose class is not exactly
        // Vector3 throws here.
        if (value.getClass() != Vector3.class) throw new RuntimeException();
        Vector3 position = (Vector3) value;
        this.camera.camera.setPosition(position.x, position.y, position.z);
    }

    public PositionProperty(CameraBase camera, Class type) {
        super(type);
        this.camera = camera;
    }
}
