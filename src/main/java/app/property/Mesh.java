/*
 * Gathers Vertex objects and packs them into interleaved float and short buffers. addVertex and
 * addAll fill the vertex list and grow the bounding box, and the flags choose which attributes get
 * written. build() must run before setAlpha, which edits the packed buffer in place. copy() shares
 * Vertex objects and buffer contents with the original.
 */
package app.property;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects vertices, then build() packs them into direct native-order buffers. Each vertex is
 * written as position, then colour (0x01), uv (0x04) and normal (0x02).
 */
public class Mesh
{
	/**
	 * vertices is the input list; meshVertices and indices are rebuilt from it by each build()
	 * call.
	 */
	public ArrayList vertices = new ArrayList();
	public ArrayList meshVertices = new ArrayList();
	public ArrayList indices = new ArrayList();
	public int flags = 0;
	public FloatBuffer vertexBuffer = null;
	public ShortBuffer indexBuffer = null;
	/**
	 * vertexStride is in bytes and vertexFloats is in floats per vertex. Only build() sets them,
	 * so both stay 0 until the first build.
	 */
	public int vertexStride = 0;
	public int vertexFloats = 0;
	public BoundingBox boundingBox = new BoundingBox();
	public boolean built = false;
	
	
	
	
	
	/**
	 * Accepts exactly one of the three single-bit keys; a combined key such as 0x03, or any other
	 * value, throws RuntimeException.
	 */
	public boolean hasFlag (int key)
	{
		switch (key)
		{
			case 0x01:
				return ((this.flags & 0x01) != 0);
			case 0x02:
				return ((this.flags & 0x02) != 0);
			case 0x04:
				return ((this.flags & 0x04) != 0);
			default:
				throw new RuntimeException();
		}
	}
	
	public void addFlags (int flags)
	{
		// Bits are only ever ORed in; nothing in this class clears a flag once it is set.
		this.flags = (this.flags | flags);
		
		return;
	}
	
	public int getFlags ()
	{
		return this.flags;
	}
	
	
	
	public void addVertex (Vertex vertex)
	{
		if (vertex == null) throw new IllegalArgumentException();
		this.vertices.add(vertex);
		this.boundingBox.extend(vertex.position.x, vertex.position.y, vertex.position.z);
		
		return;
	}
	
	public void addAll (Mesh mesh)
	{
		if (mesh == null) throw new IllegalArgumentException();
		Iterator iter = mesh.vertices.iterator();
		while (iter.hasNext()) this.addVertex((Vertex)iter.next());
		// Vertices are added by reference, not copied, so later edits to them show in both meshes;
		// flags are merged by OR.
		this.flags |= mesh.flags;
		
		return;
	}
	
	@SuppressWarnings("unchecked")
	public void build ()
	{
		Vertex vertex = null;
		
		int vertexCount = this.vertices.size();
		this.meshVertices.clear();
		this.indices.clear();
		
		// Each vertex is appended to meshVertices in input order, so n vertices give indices 0, 1,
		// ..., n-1.
		for (int i = 0; i < vertexCount; i++)
		{
			vertex = (Vertex)this.vertices.get(i);
			int existingCount = this.meshVertices.size();
			int j;
			for (j = 0; j < existingCount; j++)
			{
				if (vertex.isEqualTo((Vertex)this.meshVertices.get(j))) break;
			}
			this.meshVertices.add(vertex);
			int meshVerticesCount = this.meshVertices.size();
			int meshVertexIndex = (meshVerticesCount - 1);
			this.indices.add(new Integer(meshVertexIndex));
		}
		
		// Floats per vertex are 3 for position, plus 4 for colour, 2 for uv and 3 for normal.
		// With colour and uv set that is 9 floats, a 36-byte stride.
		this.vertexFloats = 3 + ((this.hasFlag(0x01))? 4 : 0) + ((this.hasFlag(0x04))? 2 : 0) + ((this.hasFlag(0x02))? 3 : 0);
		this.vertexStride = this.vertexFloats * 4;
		
		// The size is in bytes: 4 vertices at a 36-byte stride need 144 bytes, viewed as 36
		// floats.
		int vertexBufferSize = vertexStride * this.meshVertices.size();
		
		if (this.vertexBuffer == null || this.vertexBuffer.capacity() != vertexBufferSize)
		{
			ByteBuffer buffer = ByteBuffer.allocateDirect(vertexBufferSize);
			buffer.order(ByteOrder.nativeOrder());
			this.vertexBuffer = buffer.asFloatBuffer();
		}
		
		// clear() resets the position to 0, so the relative puts below fill the buffer from the
		// start.
		this.vertexBuffer.clear();
		
		float[] fourFloats = new float[4];
		float[] threeFloats = new float[3];
		float[] twoFloats = new float[2];
		
		for (int i = 0; i < this.meshVertices.size(); i++)
		{
			vertex = (Vertex)this.meshVertices.get(i);
			
			threeFloats[0] = vertex.position.x;
			threeFloats[1] = vertex.position.y;
			threeFloats[2] = vertex.position.z;
			this.vertexBuffer.put(threeFloats);
			
			if (this.hasFlag(0x01))
			{
				fourFloats[0] = vertex.color.getX();
				fourFloats[1] = vertex.color.getY();
				fourFloats[2] = vertex.color.getZ();
				fourFloats[3] = vertex.color.getW();
				this.vertexBuffer.put(fourFloats);
			}
			if (this.hasFlag(0x04))
			{
				twoFloats[0] = vertex.uv.u;
				twoFloats[1] = vertex.uv.v;
				this.vertexBuffer.put(twoFloats);
			}
			if (this.hasFlag(0x02))
			{
				threeFloats[0] = vertex.normal.getX();
				threeFloats[1] = vertex.normal.getY();
				threeFloats[2] = vertex.normal.getZ();
				this.vertexBuffer.put(threeFloats);
			}
		}
		
		// With no vertices, the index buffer is left as it was, which is null before any build.
		if (this.indices.isEmpty() == false)
		{
			int indexCount = this.indices.size();
			// Two bytes per 16-bit index, so 6 indices take 12 bytes.
			int indexBufferSize = ((indexCount * 16) / 8);
			
			if (this.indexBuffer == null || this.indexBuffer.capacity() != indexBufferSize)
			{
				ByteBuffer buffer = ByteBuffer.allocateDirect(indexBufferSize);
				buffer.order(ByteOrder.nativeOrder());
				this.indexBuffer = buffer.asShortBuffer();
			}
			
			this.indexBuffer.clear();
			
			for (int i = 0; i < this.indices.size(); i++)
			{
				int index = ((Integer)this.indices.get(i)).intValue();
				// The narrowing cast keeps only the low 16 bits, so an index of 32768 or more is
				// stored as a negative short.
				short shortIndex = (short)index;
				this.indexBuffer.put(shortIndex);
			}
		}
		
		// This is set last, so setAlpha and MaterialProperty refuse the buffers until every write
		// above has run.
		this.built = true;
		
		return;
	}
	
	public void setAlpha (float alpha)
	{
		if (this.built == false) throw new IllegalStateException();

		if (!this.hasFlag(0x01)) return;
		
		int length = this.vertexBuffer.capacity();
		// Offset 6 is the fourth colour float, after three position floats. With a 9-float stride,
		// alpha goes to 6, 15, 24 and so on.
		for (int i = 6; i < length; i += this.vertexFloats)
		{
			this.vertexBuffer.put(i, alpha);
		}
		
		return;
	}
	
	public Mesh copy ()
	{
		Mesh copy = new Mesh();
		copy.vertices = new ArrayList(this.vertices);
		copy.meshVertices = new ArrayList(this.meshVertices);
		copy.indices = new ArrayList(this.indices);
		copy.flags = this.flags;
		// duplicate() shares the buffer contents, so setAlpha on the copy also changes the
		// original's data. The lists are new but hold the same Vertex objects.
		copy.vertexBuffer = (this.vertexBuffer == null) ? null : this.vertexBuffer.duplicate();
		copy.indexBuffer = (this.indexBuffer == null) ? null : this.indexBuffer.duplicate();
		copy.vertexStride = this.vertexStride;
		copy.vertexFloats = this.vertexFloats;
		copy.boundingBox = this.boundingBox.copy();
		copy.built = this.built;
		
		return copy;
	}
	
	
	
	
	
	public Mesh ()
	{		
		return;
	}
	
}
