/*
 * Holds one shared ObjectCache, created on the first getInstance call and returned by every call
 * after that.
 */
package d.a.a.a.b.cache;

public final class CacheHolder
{
    public static ObjectCache instance;

    public static ObjectCache getInstance()
    {
        if (instance == null)
        {
            instance = new ObjectCache();
        }

        return instance;
    }
}
