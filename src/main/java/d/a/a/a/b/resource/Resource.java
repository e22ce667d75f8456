/*
 * Base for bundle entries. offset and size locate the bytes, load turns them into usable data, and
 * loaded and referenceCount track their state.
 */
package d.a.a.a.b.resource;

public abstract class Resource
{
    public boolean loaded = false;
    public int referenceCount = 0;
    public int offset = -1;
    public long size = 0;

    public abstract void load(byte[] data);

    public abstract void unload();

    public Resource() { }

    public Resource(int offset, long size)
    {
        // The no-argument constructor skips this check and leaves offset at -1 and size at 0.
        if (offset < 0 || size <= 0)
            throw new IllegalArgumentException();

        this.offset = offset;
        this.size = size;
    }
}
