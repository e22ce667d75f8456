/*
 * Holds the raw bundle bytes of a sound and, on first request, turns them into a pooled effect or
 * a music clip by writing them to a temp file. Each getter caches its object, and unload keeps
 * both, so after a reload the same stream or clip comes back.
 */
package d.a.a.a.b.resource;

import app.game.Game;
import app.errors.WrappedException;
import app.engine.SoundManager;
import app.map.route.audio.AudioClip;
import app.map.route.audio.SoundStream;
import common.util.MediaUtils;

public class SoundResource extends Resource
{
    public byte[] data = null;

    public SoundStream sound = null;
    public AudioClip music = null;

    public SoundResource(int offset, long size)
    {
        super(offset, size);
    }

    @Override
    public void load(byte[] data)
    {
        if (data == null)
            throw new IllegalArgumentException();

        this.data = data;
    }

    /**
     * The stream and the player stay and are used again after a reload, by this screen or another
     * that shares the resource, so no temp file name is given back.
     */
    @Override
    public void unload()
    {
    }

    public SoundStream getSound()
    {
        if (!loaded)
            throw new NotLoadedException();

        // Only the first call does the work. Later calls return the cached stream even if the data
        // has been loaded again since.
        if (sound == null)
        {
            SoundManager config = Game.soundManager;

            if (data == null)
                throw new IllegalArgumentException();

            // Asking for a sound while sound is switched off fails here, before any temp file is
            // written.
            if (!config.enabled)
                throw new IllegalStateException();

            // If writing the temp file throws WrappedException, id stays -1 and the stream is
            // still built with it.
            int id = -1;
            try
            {
                // The count is raised once per file so that each effect gets its own name; a count
                // of 2 gives tttevo_sndfx2 and leaves the count at 3.
                String path = MediaUtils.writeTempFile(data, "tttevo_sndfx" + config.soundFileCount++);
                id = config.soundPool.load(path, 1);
            }
            catch (WrappedException e) { }

            sound = new SoundStream(id, config.soundPool);
        }

        return sound;
    }

    public AudioClip getMusic()
    {
        if (!loaded)
            throw new NotLoadedException();

        if (music == null)
        {
            SoundManager config = Game.soundManager;

            if (data == null)
                throw new IllegalArgumentException();

            if (!config.enabled)
                throw new IllegalStateException();

            String path = null;

            try
            {
                path = MediaUtils.writeTempFile(data, "tttevo_msc" + config.musicFileCount++);
            }
            catch (WrappedException e) { }

            // If writing failed, path is still null and is handed to AudioClip as it is.
            music = new AudioClip(path);
        }

        return music;
    }
}
