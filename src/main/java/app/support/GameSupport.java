/*
 * Stores named byte arrays as files under the application's external files directory. save writes
 * through MediaUtils.writeFile, load reads back into an array the caller sizes, and exists lets
 * callers check first, since load on a missing file fails with PlainException.
 */
package app.support;

import common.util.MediaUtils;

import app.errors.PlainException;
import app.errors.WrappedException;
import app.game.Game;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Keeps small byte arrays by name in files in the app's folder on external storage.
 */
public class GameSupport
{
    public static boolean exists(String name)
    {
        return file(name).exists();
    }

    public static void save(byte[] data, String name) throws WrappedException
    {
        MediaUtils.writeFile(file(name), data);
    }

    /**
     * Fills the whole array from the file.
     */
    public static void load(byte[] into, String name) throws PlainException
    {
        try
        {
            DataInputStream in = new DataInputStream(new FileInputStream(file(name)));
            try
            {
                // readFully needs exactly into.length bytes: a shorter file throws EOFException,
                // wrapped as PlainException, and bytes past that length are left unread.
                in.readFully(into);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new PlainException(e);
        }
    }

    private static File file(String name)
    {
        return new File(Game.application.getExternalFilesDir(null), name);
    }
}
