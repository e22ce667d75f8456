/*
 * Unchecked exception that resource getters throw when asked for data while the resource is not
 * loaded.
 */
package d.a.a.a.b.resource;

public class NotLoadedException extends RuntimeException
{
    public NotLoadedException()
    {

    }
}
