/*
 * Keeps Timeline objects in two places: a table keyed by Node, where creating a timeline for a
 * node replaces the old one, and a set of pending timelines that belong to no node.
 */
package d.a.a.a.b.cache;

import app.tasks.Task;
import app.map.route.playback.Timeline;
import app.property.Node;

import java.util.HashSet;
import java.util.Hashtable;

public class ObjectCache
{
    public Hashtable entries = new Hashtable();
    public HashSet pending = new HashSet();

    public ObjectCache()
    {

    }

    public Timeline createFor(Node node)
    {
        if (node == null)
            throw new IllegalArgumentException();

        // When a node already has a timeline, its active task is stopped before the entry is
        // dropped, so an old task does not go on running for a node that now has a new timeline.
        if (entries.containsKey(node))
        {
            Task instance = ((Timeline)entries.get(node)).activeTrack;
            if (instance != null)
            {
                instance.stop();
            }

            entries.remove(node);
        }

        Timeline cache = new Timeline();
        entries.put(node, cache);

        return cache;
    }

    public Timeline createTimeline() { return newPending(); }

    public Timeline newPending()
    {
        // Nothing shown here removes entries from pending.
        Timeline cache = new Timeline();
        pending.add(cache);
        return cache;
    }
}
