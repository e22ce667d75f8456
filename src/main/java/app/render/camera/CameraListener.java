package app.render.camera;

import app.math.Listener;

/**
 * A listener registered on the camera of a {@link PerspectiveCamera}.
 */
public class CameraListener implements Listener {

    // The camera referenced by the listener
    public final PerspectiveCamera camera;

    /**
     * Initializes a new instance of the CameraListener class, encapsulating the provided camera.
     */
    public CameraListener(PerspectiveCamera camera) {
        // Keeps a back-reference so an entry in the Camera's listener list leads to its owning
        // PerspectiveCamera.
        this.camera = camera;
    }
}
