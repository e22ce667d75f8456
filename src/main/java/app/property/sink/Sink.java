/*
 * Callback interface through which Mesh objects are handed to a consumer.
 */
package app.property.sink;

import app.property.Mesh;

public interface Sink
{
	public void accept(Mesh mesh);
}
