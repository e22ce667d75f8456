/*
 * Decodes an image from bundle bytes, scales it by scaleX and scaleY, and centres it in a bitmap
 * whose size MediaUtils.textureSize derives from each scaled side, then puts that bitmap into a
 * Texture. The Texture object is created once and refilled on later loads, so references to it
 * survive a stop and resume cycle. unload only releases it.
 */
package d.a.a.a.b.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.game.Game;
import app.engine.SceneRenderer;
import app.engine.Texture;
import common.util.MediaUtils;

public class TextureResource extends Resource
{
    public Texture texture = null;
    public float scaleX = 1.0f, scaleY = 1.0f;
    public Bitmap bitmap = null;

    public TextureResource(int offset, long size, float x, float y)
    {
        super(offset, size);

        scaleX = x;
        scaleY = y;
    }

    @Override
    public void load(byte[] data)
    {
        if (data == null)
            throw new IllegalArgumentException();

        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        SceneRenderer renderer = Game.viewport;
        bitmap.getWidth();
        bitmap.getHeight();

        // A 200x100 image at scale 0.5 gives width 100 and height 50, and Math.round handles
        // fractions, so 15 pixels at 0.3 is 4.5, which rounds to 5.
        int width = Math.round(bitmap.getWidth() * scaleX), height = Math.round(bitmap.getHeight() * scaleY);
        int format = MediaUtils.textureSize(width), filter = MediaUtils.textureSize(height);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap scaled = Bitmap
                        .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        // The source is recycled only when createBitmap made a new bitmap; if both are the same
        // object, it is still needed.
        if (scaled != bitmap)
            bitmap.recycle();

        // Center the scaled image inside the padded texture.
        int[] original = new int[width * height]; 
        // With width 50 and a padded width of 64, left is (64 - 50) / 2 = 7, so the image sits
        // seven columns in from the left edge.
        int left = (format - width) / 2, top = (filter - height) / 2;

        Bitmap.Config config = scaled.getConfig();
        // The pixels are copied out before scaled is recycled, because a recycled bitmap can no
        // longer be read.
        scaled.getPixels(original, 0, width, 0, 0, width, height);
        scaled.recycle();

        Bitmap resized = Bitmap.createBitmap(format, filter, config);
        // The stride is width, so each source row lands whole at left, top inside the larger
        // bitmap.
        resized.setPixels(original, 0, width, left, top, width, height);

        if (texture == null)
            texture = Game.viewport.createTexture(resized);
        else texture.setBitmap(resized);

        // Width and height keep the image size. paddedWidth and paddedHeight keep the padded size.
        texture.width = width;
        texture.height = height;
        texture.paddedHeight = filter;
        texture.paddedWidth = format;

        bitmap = null;
    }

    @Override
    public void unload()
    {
        texture.release();
    }

    public Texture getTexture()
    {
        // A texture stays set after unload, so loaded is the check that matters once resources
        // have been stopped.
        if (!loaded || texture == null)
            throw new NotLoadedException();

        return texture;
    }
}
