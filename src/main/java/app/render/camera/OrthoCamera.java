package app.render.camera;

import app.math.Matrix4;

public class OrthoCamera extends CameraBase {

    // A view matrix defining the camera's view direction
    public Matrix4 viewMatrix;
    // A projection matrix that transforms from view space to clip space
    public Matrix4 projectionMatrix;

    // The scale of the orthographic view volume
    public float scale;
    // The orthographic view volume's width, height and depth
    public final float width;
    public final float height;
    public final float depth;

    public OrthoCamera(float width, float height, float depth) {
        this.width = width;
        this.height = height;
        this.depth = depth;
        // The projection is built only once, here. Nothing in this class rebuilds it when scale or
        // the camera position changes later.
        this.scale = 1f;
        this.viewMatrix = new Matrix4();
        this.viewMatrix.setIdentity();
        this.projectionMatrix = createProjectionMatrix(this.camera.getX(),
                this.camera.getY(),
                this.camera.getZ(),
                width,
                height,
                depth,
                this.scale);
    }

    /**
     * Example: width 800, scale 1, x 0 gives left -400 and right 400. That makes values[0] 2/800 =
     * 0.0025 and values[12] 0. A zero width, height, depth or scale divides by zero.
     */
    private static Matrix4 createProjectionMatrix(float x, float y, float z, float width, float height, float depth, float scale) {
        // Calculate the orthographic size of the view volume (in world units)
        float viewWidth = width * scale;
        float viewHeight = height * scale;
        float viewDepth = depth * scale;

        // Calculate the six sides of the orthographic view volume
        float left = x - viewWidth / 2f;
        float right = x + viewWidth / 2f;
        float bottom = y - viewHeight / 2f;
        float top = y + viewHeight / 2f;
        float near = z - viewDepth / 2f;
        float far = z + viewDepth / 2f;

        // Create an orthographic projection matrix
        Matrix4 matrix = new Matrix4();
        matrix.setIdentity();
        matrix.values[0] = 2f / (right - left);
        matrix.values[5] = 2f / (top - bottom);
        matrix.values[10] = -2f / (far - near);
        // Indices 12 to 14 hold the translation, as in the column-major layout of the standard
        // orthographic matrix.
        matrix.values[12] = -((right + left) / (right - left));
        matrix.values[13] = -((top + bottom) / (top - bottom));
        matrix.values[14] = -((far + near) / (far - near));
        matrix.values[15] = 1f;

        return matrix;
    }

    @Override
    public float getFar() {
        return 0;
    }

    @Override
    public Matrix4 getViewMatrix() {
        return this.viewMatrix;
    }

    @Override
    public float getNear() {
        return 0;
    }

    @Override
    public Matrix4 getProjectionMatrix() {
        return this.projectionMatrix;
    }
}
