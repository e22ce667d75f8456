package d.a.a.a.b.resource;

import it.calnovio.frameworks.evolution.game.application.ApplicationEntry;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ResourceManager
{
    public static ApplicationEntry application;
    public ArrayList handles = new ArrayList();

    public ResourceManager(ApplicationEntry application)
    {
        if (application == null)
            throw new IllegalArgumentException();

        ResourceManager.application = application;
        application.addPlayable(new ResourceManagerListener(this));
    }

    /**
     * Textures are kept in handles so the listener can unload and reload them together.
     */
    public void load(Resource resource)
    {
        if (resource == null)
            throw new IllegalArgumentException();

        if (resource.loaded)
            return;

        DataInputStream is = null;

        byte[] data = null;
        byte[] key = new byte[256];

        try
        {
            is = new DataInputStream(application.getAssets().open("Resources.bundle"));

            data = new byte[(int)resource.size];
            // The bundle starts with a 256-byte key, so offset counts from the end of the key.
            // Offset 100 means the entry starts at bundle byte 356. Key and entry are read in
            // full however few bytes each read of the asset stream returns.
            is.readFully(key);
            is.skipBytes(resource.offset);
            is.readFully(data);

            // Decrypt bundle.
            for (int i = 0; i < data.length; i++)
            {
                // The key repeats every 256 bytes. Data byte 300 uses key[44].
                data[i] ^= key[i % key.length];
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException("Couldn't load asset at '" + resource.offset + "'", e);
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e) { }
            }
        }

        if (resource instanceof TextureResource)
        {
            if (!handles.contains(resource))
                handles.add((TextureResource)resource);
        }

        // Size is cast to int above. A size that does not fit an int gives a shorter array and
        // ends here.
        if (data.length != resource.size)
            throw new IllegalArgumentException();

        if (!resource.loaded)
        {
            resource.load(data);
            resource.loaded = true;
        }
    }

    // Other names the screens use for load and release.
    public void loadAsset(Resource resource) { load(resource); }
    public void addResource(Resource resource) { load(resource); }
    public void add(Resource resource) { load(resource); }
    public void acquire(Resource resource) { load(resource); }
    public void unloadAsset(Resource resource) { release(resource); }
    public void removeResource(Resource resource) { release(resource); }
    public void unload(Resource resource) { release(resource); }

    public void release(Resource resource)
    {
        if (resource == null)
            throw new IllegalArgumentException();

        if (!resource.loaded)
            return;

        // A count of 2 drops to 1 and stays loaded. A count of 1 or 0 unloads. A negative count is
        // left alone and stays loaded.
        boolean inmemory = resource.referenceCount != 0;
        if (resource.referenceCount > 0)
        {
            resource.referenceCount--;
            inmemory = resource.referenceCount != 0;
        }
        if (!inmemory)
        {
            if (resource.loaded)
            {
                resource.unload();
                resource.loaded = false;
            }

            // An unloaded texture leaves handles; one still referenced stays, so stop and release
            // still reach it.
            if (resource instanceof TextureResource)
                handles.remove((TextureResource)resource);
        }
    }
}
