/*
 * Makes a sprite node from a texture: it sizes a quad from the image against the 1280x800 layout
 * and takes UVs from where the image sits in the padded texture. It then fills and builds a
 * six-vertex colour-and-texel mesh, pairs mesh and texture in a PropertySet and attaches that set
 * as the node's only child.
 */
package app.node;

import app.engine.Texture;
import app.property.Mesh;
import app.property.Node;
import app.property.PropertySet;
import app.property.Vertex;

/**
 * Builds sprites: a node holding one textured quad.
 */
public class NodeFactory {

	/**
	 * The quad is centred on the origin and sized as the image over the 1280x800 layout; its
	 * UVs cover only the image inside the padded texture. Every caller passes 1, 1, false for the
	 * last three arguments, whose meaning the callers do not show; they are unused.
	 */
	public static Node create(Texture texture, int a, int b, boolean c) {
		// half sizes, in fractions of the 1280x800 layout the screens are placed on
		float w = texture.width / 1280.0f / 2.0f, h = texture.height / 800.0f / 2.0f;
		// Worked case: a 256x160 image padded to 256x256 gives w = h = 0.1, left = 0 and top = 48,
		// so u spans 0 to 1 and v spans 0.1875 to 0.8125; integer division rounds an odd margin
		// down.
		int left = (texture.paddedWidth - texture.width) / 2, top = (texture.paddedHeight - texture.height) / 2;
		float u0 = left / (float) texture.paddedWidth, u1 = (left + texture.width) / (float) texture.paddedWidth;
		float v0 = top / (float) texture.paddedHeight, v1 = (top + texture.height) / (float) texture.paddedHeight;

		Mesh mesh = new Mesh();
		// colour and texels
		mesh.addFlags(0x01 | 0x04);
		// two triangles, counter-clockwise seen from +Z; v grows downwards in the bitmap
		addVertex(mesh, -w, -h, u0, v1);
		addVertex(mesh, w, -h, u1, v1);
		addVertex(mesh, w, h, u1, v0);
		addVertex(mesh, -w, -h, u0, v1);
		addVertex(mesh, w, h, u1, v0);
		addVertex(mesh, -w, h, u0, v0);
		mesh.build();

		PropertySet set = new PropertySet();
		set.mesh = mesh;
		set.texture = texture;

		Node node = new Node();
		// after build: the node takes its bounds and hit sphere from the mesh here
		node.addChild(set);
		return node;
	}

	private static void addVertex(Mesh mesh, float x, float y, float u, float v) {
		Vertex vertex = new Vertex();
		vertex.setPosition(x, y, 0.0f);
		vertex.setUv(u, v);
		mesh.addVertex(vertex);
	}

}
