/*
 * Decodes a mesh from bundle bytes into a PropertySet. Three booleans choose which optional vertex
 * attributes follow, and an int gives the vertex count. Each vertex is read as floats and added to
 * the mesh, and the mesh is built at the end. getModel hands the result out only while the
 * resource is loaded.
 */
package d.a.a.a.b.resource;

import app.property.Mesh;
import app.property.PropertySet;
import app.property.Vertex;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ModelResource extends Resource
{
    public PropertySet model = null;

    public ModelResource(int offset, long size)
    {
        super(offset, size);
    }

    /**
     * Layout: three flag booleans, an int vertex count, then the vertices. Each vertex holds
     * position, then the optional normal, uv and colour floats in that order.
     */
    @Override
    public void load(byte[] data)
    {
        ByteArrayInputStream baos = new ByteArrayInputStream(data);
        DataInputStream reader = new DataInputStream(baos);

        model = new PropertySet();
        Mesh mesh = model.mesh;

        try
        {
            // Read vertex format.
            int format = 0;
            boolean rotation, flags;
            rotation = reader.readBoolean();
            flags = reader.readBoolean();

            // The bits are 2 for normals (first boolean), 4 for uv (second) and 1 for colour
            // (third). With all three true, format is 7 and each vertex takes 3+3+2+4 = 12 floats,
            // or 48 bytes.
            if (rotation)
            {
                format += 2;
            }
            if (flags)
            {
                format += 4;
            }
            if (reader.readBoolean())
            {
                format += 1;
            }
            mesh.addFlags(format);

            // Read vertices.
            int size = reader.readInt();

            // The reads must follow the layout exactly, because a skipped or extra attribute
            // shifts every later float of every vertex.
            for (int i = 0; i < size; i++)
            {
                Vertex vertex = new Vertex();
                vertex.setPosition(reader.readFloat(), reader.readFloat(), reader.readFloat());

                if ((2 & format) != 0)
                {
                    vertex.normal.setPosition(reader.readFloat(), reader.readFloat(), reader.readFloat());
                }
                if ((4 & format) != 0)
                {
                    vertex.setUv(reader.readFloat(), reader.readFloat());
                }
                if ((1 & format) != 0)
                {
                    vertex.setColor(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat());
                }

                mesh.addVertex(vertex);
            }

            mesh.addFlags(mesh.flags | 1);
            mesh.build();
        }
        catch (IOException e)
        {
            // Here size is the resource's byte-size field, because the local vertex count is only
            // in scope inside the try block. Running out of bytes gives a DataInputStream
            // EOFException, which ends up here.
            throw new RuntimeException("Unable to read resource file (" + offset + ", " + size + ").");
        }

        try
        {
            reader.close();
            baos.close();
        }
        catch (IOException e) { }
    }

    @Override
    public void unload()
    {
        model = null;
    }

    public PropertySet getModel()
    {
        // The manager sets loaded only after load returns, and unload clears model, so both checks
        // are needed.
        if (!loaded || model == null)
            throw new NotLoadedException();

        return model;
    }
}
