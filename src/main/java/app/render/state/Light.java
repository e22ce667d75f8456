/*
 * Plain light state in public fields: disabled by default, opaque white colours, a spot cutoff of
 * 60, mode 0, and its own camera and spot direction; setColor fills any Vector4 passed to it.
 */
package app.render.state;

import app.math.Camera;
import app.math.Vector32;
import app.math.Vector4;

public class Light {
    public boolean enabled = false;
    public Vector4 ambientColor = new Vector4(1f, 1f, 1f, 1f);
    public Vector4 diffuseColor = new Vector4(1f, 1f, 1f, 1f);
    public Vector4 specularColor = new Vector4(1f, 1f, 1f, 1f);
    public float spotCutoff = 60f;
    public int mode = 0;
    public Camera camera = new Camera();
    public Vector32 spotDirection = new Vector32();

    /**
     * Writes into the given vector in place, so passing ambientColor changes this state's color
     * directly. Null throws before any write.
     */
    public final void setColor(Vector4 vec, float r, float g, float b, float a) {
        if (vec == null) throw new IllegalArgumentException();
        // values must hold at least four entries; a shorter array throws after the earlier writes
        // have happened.
        vec.values[0] = r;
        vec.values[1] = g;
        vec.values[2] = b;
        vec.values[3] = a;
    }
}
