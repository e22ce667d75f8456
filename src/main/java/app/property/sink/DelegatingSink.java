/*
 * Sink that merges each accepted Mesh into one fixed target Mesh through addAll.
 */
package app.property.sink;

import app.property.Mesh;

public final class DelegatingSink implements Sink
{
	@Override
	public void accept(Mesh mesh)
	{
		target.addAll(mesh);
	}
	
	public DelegatingSink(Mesh target)
	{
		this.target = target;
	}
	
	public final Mesh target;
}
