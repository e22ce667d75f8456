/*
 * File and sizing helpers: writeFile replaces a file's bytes and wraps any IOException as
 * WrappedException, writeTempFile does this in the cache directory, and textureSize rounds a size
 * up to a power of two.
 */
package common.util;

import app.errors.WrappedException;
import app.game.Game;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaUtils
{
    /**
     * The smallest power of two not below n: 100 gives 128.
     */
    public static int textureSize(int n)
    {
        // n of 1 or less, 0 and negatives included, returns 1; an exact power such as 128 stays
        // 128 because the loop stops at equality.
        int size = 1;
        while (size < n)
            size <<= 1;
        return size;
    }

    /**
     * Writes the bytes to a file of that name in the app's cache directory and returns its path.
     */
    public static String writeTempFile(byte[] data, String name) throws WrappedException
    {
        File file = new File(Game.application.getCacheDir(), name);
        writeFile(file, data);
        return file.getAbsolutePath();
    }

    /**
     * Writes the bytes to the file, replacing what it held.
     */
    public static void writeFile(File file, byte[] data) throws WrappedException
    {
        try
        {
            // Opening creates or truncates the file; close sits in finally so the stream is
            // released even when write throws.
            FileOutputStream out = new FileOutputStream(file);
            try
            {
                out.write(data);
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            throw new WrappedException(e);
        }
    }
}
