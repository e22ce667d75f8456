/*
 * Keeps named resources and named child trees in two separate tables, so one name can serve as
 * both a resource and a group, and groups can nest to any depth. Adding a name twice or looking up
 * a missing one throws RuntimeException. A null name or resource throws IllegalArgumentException.
 */
package d.a.a.a.b.resource;

import java.util.Hashtable;

public class ResourceTree
{
    public Hashtable groups = new Hashtable();
    public Hashtable resources = new Hashtable();

    public ResourceTree()
    {

    }

    public void addResource(Object name, Resource resource)
    {
        if (name == null || resource == null)
            throw new IllegalArgumentException();

        // A duplicate name is rejected rather than overwritten, so an entry, once added, is never
        // replaced.
        if (resources.containsKey(name))
            throw new RuntimeException();

        resources.put(name, resource);
    }

    public Resource getResource(Object name)
    {
        if (name == null)
            throw new IllegalArgumentException();

        if (!resources.containsKey(name))
            throw new RuntimeException();

        return (Resource)resources.get(name);
    }

    public ResourceTree addGroup(Object name)
    {
        if (name == null)
            throw new IllegalArgumentException();

        if (groups.containsKey(name))
            throw new RuntimeException();

        // The new group starts empty and is returned for the caller to fill.
        ResourceTree group = new ResourceTree();
        groups.put(name, group);
        return group;
    }

    public ResourceTree getGroup(Object name)
    {
        if (name == null)
            throw new IllegalArgumentException();

        if (!groups.containsKey(name))
            throw new RuntimeException();

        return (ResourceTree)groups.get(name);
    }
}
