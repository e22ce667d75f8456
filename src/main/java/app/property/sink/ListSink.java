/*
 * Sink that appends each accepted Mesh, unchanged, to the List passed to its constructor.
 */
package app.property.sink;

import app.property.Mesh;
import java.util.List;

public final class ListSink implements Sink
{
	@Override
	public void accept(Mesh mesh)
	{
		items.add(mesh);
	}
	
	public ListSink(List items)
	{
		this.items = items;
	}
	
	public final List items;
}
