/*
 * Ties the manager to the app lifecycle. stop unloads every tracked texture but leaves reference
 * counts alone and keeps the textures in handles. resume passes each one back to the manager's
 * load, which reads it again from the bundle because loaded is now false.
 */
package d.a.a.a.b.resource;

import app.engine.Playable;

public class ResourceManagerListener implements Playable
{
    public final ResourceManager manager;

    public ResourceManagerListener(ResourceManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void start() { }

    @Override
    public void pause() { }

    /**
     * Textures are unloaded but kept in handles so resume can bring them back.
     */
    @Override
    public void stop()
    {
        // Unload all tracked textures.
        int count = manager.handles.size();
        for (int i = 0; i < count; i++)
        {
            Resource resource = (TextureResource)manager.handles.get(i);
            // Textures that are already unloaded are skipped, so calling stop twice does nothing
            // more.
            if (resource.loaded)
            {
                resource.unload();
                resource.loaded = false;
            }
        }
    }

    @Override
    public void resume()
    {
        // Reload tracked textures.
        int count = manager.handles.size();
        for (int i = 0; i < count; i++)
        {
            TextureResource resource = (TextureResource)manager.handles.get(i);
            // load returns at once for a texture that is still loaded, so a resume without an
            // earlier stop does nothing.
            manager.load(resource);
        }
    }
}
