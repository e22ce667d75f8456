package app.engine;

import android.graphics.Bitmap;
import android.opengl.GLES10;

/**
 * <code>Texture</code> holds a bitmap together with the OpenGL texture that
 * is created from it and the bitmap's original dimensions.
 *
 */
public class Texture {


    /**
     * The bitmap.
     */
    public Bitmap bitmap = null;

    /**
     * Whether the bitmap has been uploaded to the graphics card.
     */
    public boolean uploaded = false;

    public int paddedWidth;

    /**
     * The texture OpenGL ID.
     */
    public int textureId;

    public int paddedHeight;

    /**
     * The image width.
     */
    public int width;

    /**
     * The image height.
     */
    public int height;

    /**
     * Constructor that initialize the bitmap conferred as parameter.
     * @param bitmap the image bitmap that needs to be glued to a texture.
     */
    public Texture(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException();
        } else {
            this.bitmap = bitmap;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
    }

    public void release() {
        // Clearing uploaded makes the next draw try the upload again, which
        // runs only if the bitmap is not recycled.
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, this.textureId);
        GLES10.glDeleteTextures(1, new int[]{this.textureId}, 0);
        this.uploaded = false;
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException();
        } else {
            this.bitmap = bitmap;
            // A new bitmap must be uploaded again; textureId keeps the ID of the previous upload
            // until then.
            this.uploaded = false;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
    }
}
