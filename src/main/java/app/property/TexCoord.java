/*
 * Holds a two-float texture coordinate, which Mesh packs as u then v.
 */
package app.property;

public class TexCoord
{
	public float u = 0.00f;
	public float v = 0.00f;
	
}
