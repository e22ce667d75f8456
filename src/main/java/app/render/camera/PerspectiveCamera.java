package app.render.camera;

import app.math.Matrix4;
import app.math.Vector32;

/**
 * A camera, specifying the vantage point from which the current scene is viewed from.
 */
public class PerspectiveCamera extends CameraBase {

    // The point the camera is looking at
    public final Vector32 lookDirection;
    // A view matrix defining the camera's view direction
    public Matrix4 viewMatrix;
    // A projection matrix that transforms from view space to clip space
    public Matrix4 projectionMatrix;

    public float near;
    public float far;

    /**
     * Near and far are used as given. If near equals far, nf is zero and the projection divides by
     * zero.
     */
    public PerspectiveCamera(float fieldOfViewY, float aspect, float near, float far) {
        this.near = near;
        this.far = far;

        //
        // Prepare the camera
        //

        // Set the default up vector
        this.camera.up.set(0, 1, 0);
        // Update the camera's matrices
        this.camera.updateMatrix();
        // Listeners are notified before the CameraListener is added below, so this notification
        // never reaches it.
        this.camera.notifyListeners();

        CameraListener listener = new CameraListener(this);
        this.camera.listeners.add(listener);

        // This is used as a point: updateViewMatrix subtracts the camera position from it. With
        // the camera at the origin, the camera looks down negative Z.
        this.lookDirection = new Vector32();
        this.lookDirection.set(0, 0, -1);

        this.projectionMatrix = createProjectionMatrix(fieldOfViewY, near, far, aspect);

        updateViewMatrix();
    }

    /**
     * Example: a field of view of 90 gives tan(45°) = 1, so acc = 1, and aspect 2 gives mat[0] =
     * 0.5. With near 1 and far 101, nf = -100, mat[10] = -1.02 and mat[14] = -2.02. mat[11] = -1
     * copies -z into w for the perspective divide.
     */
    private static Matrix4 createProjectionMatrix(float fieldOfViewY, float near, float far, float aspect) {
        Matrix4 matrix = new Matrix4();
        float[] mat = matrix.values;

        // Converts degrees to radians.
        double radians = fieldOfViewY * 0.017453292519943295;
        double thing = Math.tan(radians / 2);
        double acc = 1 / thing;

        float nf = near - far;
        float other = (2 * far * near) / nf;

        mat[0] = (float) acc / aspect;
        mat[1] = 0;
        mat[2] = 0;
        mat[3] = 0;
        mat[4] = 0;
        mat[5] = (float) acc;
        mat[6] = 0;
        mat[7] = 0;
        mat[8] = 0;
        mat[9] = 0;
        mat[10] = (far + near) / nf;
        mat[11] = -1;
        mat[12] = 0;
        mat[13] = 0;
        mat[14] = other;
        mat[15] = 0;

        return matrix;
    }

    /**
     * Must be called after the position, up vector or lookDirection changes. In this class only
     * the constructor and refreshViewMatrix call it.
     */
    public final void updateViewMatrix() {
        // Extract the camera's properties
        float cameraX = this.camera.getX();
        float cameraY = this.camera.getY();
        float cameraZ = this.camera.getZ();
        float lookAtX = this.lookDirection.getX();
        float lookAtY = this.lookDirection.getY();
        float lookAtZ = this.lookDirection.getZ();
        float upX = this.camera.up.getX();
        float upY = this.camera.up.getY();
        float upZ = this.camera.up.getZ();

        // Create a view direction matrix
        Matrix4 matrix = new Matrix4();
        matrix.setIdentity();

        // Calculate the up vector, the direction vector and the right vector
        Vector32 direction = new Vector32();
        float[] up = new float[3];
        direction.set(lookAtX - cameraX, lookAtY - cameraY, lookAtZ - cameraZ);
        up[0] = upX;
        up[1] = upY;
        up[2] = upZ;
        // Normalize the direction vector
        direction.normalize();
        Vector32 right = new Vector32();
        // Right is direction cross up. If the view direction is parallel to up, this is zero and
        // the basis degenerates.
        right.values[0] = direction.values[1] * up[2] - direction.values[2] * up[1];
        right.values[1] = direction.values[2] * up[0] - direction.values[0] * up[2];
        right.values[2] = direction.values[0] * up[1] - direction.values[1] * up[0];
        // Normalize the right vector
        right.normalize();
        Vector32 upVector = Vector32.cross(right, direction);
        // Normalize the up vector
        upVector.normalize();

        float[] mat = matrix.values;

        // Update the rotation of the view matrix
        {
            // The basis vectors are stored across rows (indices 0, 4, 8 and so on), which makes
            // the rotation the inverse of the camera's orientation. Direction is negated because
            // the view looks down negative Z.
            mat[0] = right.values[0];
            mat[4] = right.values[1];
            mat[8] = right.values[2];
        }
        {
            mat[1] = upVector.values[0];
            mat[5] = upVector.values[1];
            mat[9] = upVector.values[2];
        }
        {
            mat[2] = -direction.values[0];
            mat[6] = -direction.values[1];
            mat[10] = -direction.values[2];
        }

        Matrix4 inverseTranslationMatrix = new Matrix4();
        inverseTranslationMatrix.setTranslation(-cameraX, -cameraY, -cameraZ);
        // Combining with the negated camera position puts the eye at the view-space origin.
        matrix.multiply(inverseTranslationMatrix);

        // A new matrix replaces the field on every call. A matrix obtained earlier from
        // getViewMatrix keeps its old values.
        this.viewMatrix = matrix;
    }

    public static void refreshViewMatrix(PerspectiveCamera cam) {
        cam.updateViewMatrix();
    }

    @Override
    public float getFar() {
        return far;
    }

    @Override
    public Matrix4 getViewMatrix() {
        return this.viewMatrix;
    }

    @Override
    public float getNear() {
        return near;
    }

    @Override
    public Matrix4 getProjectionMatrix() {
        return this.projectionMatrix;
    }
}
