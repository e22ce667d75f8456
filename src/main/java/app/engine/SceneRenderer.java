/*
 * Draws the scene's layers with the fixed-function OpenGL ES 1.0 pipeline. drawLayers walks the
 * layer list, which addLayer fills under the same monitor. For each layer with a camera it loads
 * the projection and view matrices, switches depth testing, face culling and lighting through
 * enableState and disableState, and gives the layer's lights GL light slots. It then copies the
 * layer's nodes under a read lock and draws each one with drawNode. drawNode recurses through
 * child nodes, draws the interleaved vertex buffer of every property set and uploads its texture
 * on first use. The light arrays and sortedNodes are reused on every frame instead of being
 * allocated.
 */
package app.engine;

import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import app.game.gl.GlCapability;
import app.map.route.RouteLayer;
import app.property.Bindable;
import app.property.Mesh;
import app.property.Node;
import app.property.PropertySet;
import app.property.Material;
import app.math.Camera;
import app.math.Vector32;
import app.math.Vector4;
import app.render.camera.CameraBase;
import app.render.state.Light;
import app.sync.AccessMode;
import app.sync.SyncList;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * <code>SceneRenderer</code> draws the layers of the scene with OpenGL ES 1.0.
 * For every layer it loads the camera matrices, sets the rendering
 * capabilities and the lights, and then draws the layer's nodes.
 *
 */
public class SceneRenderer {

    public int layoutWidth = 0;

    /**
     * The viewport width.
     */
    public int viewportWidth = 0;

    /**
     * The viewport height.
     */
    public int viewportHeight = 0;

    public int layoutHeight = 0;

    /**
     * The layers list.
     */
    public List layers = new ArrayList();

    /**
     * Reused array into which the nodes of a layer are copied before drawing.
     */
    public Node[] sortedNodes = null;

    /**
     * The number of OpenGL lights currently enabled.
     */
    public int enabledLightCount = 0;

    /**
     * Stores the ambient RGBA light property values.
     */
    public float[] ambient = new float[4];

    /**
     * Stores the diffuse RGBA light property values.
     */
    public float[] diffuse = new float[4];

    /**
     * Stores the specular RGBA light property values.
     */
    public float[] specular = new float[4];

    /**
     * Stores the position properties of the current light source.
     */
    public float[] position = new float[4];

    /**
     * Stores the spotlight direction of the current light source.
     */
    public float[] spotDirection = new float[4];

    /**
     * Enabled state of every capability, indexed by its ordinal.
     */
    public boolean[] enabledStates = new boolean[GlCapability.values().length];

    /**
     * Constructor of the <code>Renderer</code>.
     * @param viewportWidth the viewport width.
     * @param viewportHeight the viewport height.
     */
    public SceneRenderer(int viewportWidth, int viewportHeight) {
        super();
        // Non-positive sizes are rejected; GlRenderer.onSurfaceChanged makes the same check.
        if (viewportWidth <= 0 || viewportHeight <= 0) {
            throw new IllegalArgumentException();
        } else {
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
            // The viewport is set here as well, so the constructor must run while a GL context is
            // current.
            GLES10.glViewport(0, 0, viewportWidth, viewportHeight);
        }
    }

    /**
     * Draws a visible node: applies its matrix, draws each of its property
     * sets and then, recursively, its child nodes.
     * @param node the node to draw.
     */
    public final void drawNode(Bindable node) {
        // A null node draws nothing; the cast expects every Bindable passed here to be a Node.
        if (node != null) {
            Node n = (Node) node;
            // An invisible node hides its property sets and its whole subtree.
            if (n.visible) {
                // The node's matrix is pushed so its transform applies to its sets and child nodes
                // and is undone by the final pop.
                GLES10.glPushMatrix();
                float matrix[] = n.shading.getViewMatrix().values;
                GLES10.glMultMatrixf(matrix, 0);
                int size = n.children.size();
                for (int i = 0; i < size; i++) {
                    // Each entry of children is a PropertySet, drawn in its own pushed matrix so
                    // its transform and scale do not leak into the next set.
                    PropertySet set = (PropertySet) n.children.get(i);
                    GLES10.glPushMatrix();
                    matrix = set.transform.getViewMatrix().values;
                    GLES10.glMultMatrixf(matrix, 0);
                    // The scale sizes the mesh; for example, a unit mesh with sizes 2, 1, 1 is
                    // drawn twice as wide.
                    GLES10.glScalef(set.width, set.height, set.depth);
                    boolean usesTexture = set.hasTexture();
                    if (usesTexture) {
                        GLES10.glEnable(GLES10.GL_TEXTURE_2D);
                        Texture texture = set.texture;
                        // The bitmap is uploaded on first use and then recycled
                        if (!texture.uploaded) {
                            // uploaded is set before the upload, so a bitmap that is already
                            // recycled is not tried again on later frames, and textureId keeps its
                            // previous value, 0 for a new Texture.
                            texture.uploaded = true;
                            if (texture.bitmap != null && !texture.bitmap.isRecycled()) {
                                int textures[] = new int[1];
                                GLES10.glGenTextures(1, textures, 0);
                                texture.textureId = textures[0];
                                // Reads and discards any pending GL error flag before the upload.
                                GLES10.glGetError();
                                GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, texture.textureId);
                                // Uploads the bitmap, in its own format, to level 0 of the bound
                                // texture.
                                GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, texture.bitmap, 0);
                                // Linear filtering without mipmaps, so only level 0 is needed.
                                GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
                                GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
                                // Unbinds after setup; the texture is bound again just below for
                                // drawing.
                                GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, 0);
                            }
                            // After the upload the bitmap is recycled to free its memory, so a
                            // later upload needs a new bitmap from setBitmap.
                            if (!texture.bitmap.isRecycled()) {
                                texture.bitmap.recycle();
                            }
                        }
                        // Bound on every draw, whether or not this frame uploaded it.
                        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, texture.textureId);
                    }

                    if (set.isEnabled()) {
                        // Standard alpha blending, result = src * alpha + dst * (1 - alpha); for
                        // example, alpha 0.25 keeps 75% of what lies behind.
                        GLES10.glEnable(GLES10.GL_BLEND);
                        GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
                    }
                    // Material colors are sent only when dirty; otherwise GL keeps the material
                    // set by an earlier draw.
                    if (set.dirty) {
                        Material attributes = set.material;
                        GLES10.glMaterialfv(GLES10.GL_FRONT_AND_BACK, GLES10.GL_AMBIENT, attributes.ambient.values, 0);
                        GLES10.glMaterialfv(GLES10.GL_FRONT_AND_BACK, GLES10.GL_DIFFUSE, attributes.getDiffuse().values, 0);
                        GLES10.glMaterialfv(GLES10.GL_FRONT_AND_BACK, GLES10.GL_SPECULAR, attributes.getSpecular().values, 0);
                        GLES10.glMaterialf(GLES10.GL_FRONT_AND_BACK, GLES10.GL_SHININESS, attributes.shininess);
                    }
                    Mesh meshState = set.mesh;
                    FloatBuffer vertexBuffer = meshState.vertexBuffer;
                    int stride = meshState.vertexStride;
                    // Positions start at float 0 of each vertex; the stride, in bytes, steps from
                    // one vertex to the next.
                    vertexBuffer.position(0);
                    GLES10.glVertexPointer(3, GLES10.GL_FLOAT, stride, vertexBuffer);
                    // Interleaved vertex: position (3), color (4), texel (2), normal (3)
                    int flags = meshState.getFlags();
                    // Flag bits: 1 colors, 2 normals, 4 texels; the position is always present.
                    boolean usesColors = (flags & 1) != 0;
                    boolean usesNormals = (flags & 2) != 0;
                    boolean usesTexels = (flags & 4) != 0;
                    if (usesColors) {
                        GLES10.glEnableClientState(GLES10.GL_COLOR_ARRAY);
                        vertexBuffer.position(3);
                        GLES10.glColorPointer(4, GLES10.GL_FLOAT, stride, vertexBuffer);
                    }
                    // Texture coordinates are fed only when a texture is bound, although the
                    // texels still take space in each vertex.
                    if (usesTexels && set.hasTexture()) {
                        GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
                        // Texels follow the position, or the color when there is one: offset 3, or
                        // 3 + 4 = 7.
                        int offset = 3;
                        if (usesColors) {
                            offset = 7;
                        }
                        vertexBuffer.position(offset);
                        GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, stride, vertexBuffer);
                    }
                    if (usesNormals) {
                        GLES10.glEnableClientState(GLES10.GL_NORMAL_ARRAY);
                        // Normals come last; for example, with colors and texels the offset is 3 +
                        // 4 + 2 = 9. Texels count here even without a texture, because they still
                        // occupy the vertex.
                        int offset = 3;
                        if (usesColors) {
                            offset += 4;
                        }
                        if (usesTexels) {
                            offset += 2;
                        }
                        vertexBuffer.position(offset);
                        GLES10.glNormalPointer(GLES10.GL_FLOAT, stride, vertexBuffer);
                    }
                    // The vertex count is the size of the mesh's indices list, taken three at a
                    // time as triangles; for example, 6 gives 2 triangles.
                    GLES10.glDrawArrays(GLES10.GL_TRIANGLES, 0, meshState.indices.size());
                    // Client states are switched off after the draw, so the next set, which may
                    // have another layout, starts with only the position array.
                    if (usesNormals) {
                        GLES10.glDisableClientState(GLES10.GL_NORMAL_ARRAY);
                    }
                    if (usesTexels && set.hasTexture()) {
                        GLES10.glDisableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
                    }
                    if (usesColors) {
                        GLES10.glDisableClientState(GLES10.GL_COLOR_ARRAY);
                    }
                    // Blending and texturing are switched off by the same tests that switched them
                    // on.
                    if (set.isEnabled()) {
                        GLES10.glDisable(GLES10.GL_BLEND);
                    }
                    if (set.hasTexture()) {
                        GLES10.glDisable(GLES10.GL_TEXTURE_2D);
                    }
                    GLES10.glPopMatrix();
                }
                // Child nodes are drawn after the sets while the node's matrix is still pushed, so
                // they inherit its transform.
                int nodeCount = n.nodes.size();
                for (int i = 0; i < nodeCount; i++) {
                    drawNode((Bindable) n.nodes.get(i));
                }
                GLES10.glPopMatrix();
                return;
            }
        }
    }

    /**
     * Draws the layers one after the other: for each layer with a camera it
     * loads the projection and view matrices, sets the capabilities and the
     * lights, draws the nodes and finally disables the lights again.
     */
    public void drawLayers() {
        // With no layers the frame shows only what the caller's clear left.
        if (this.layers.isEmpty()) {
            return;
        } else {
            // size is read again on each pass, and the bounds check and get share addLayer's
            // monitor, so an insert cannot land between them.
            for (int i = 0; i < this.layers.size(); i++) {
                RouteLayer layer;
                synchronized (this) {
                    if (i >= this.layers.size()) {
                        continue;
                    }
                    layer = (RouteLayer) this.layers.get(i);
                }
                // A layer without a camera is skipped entirely, lights and nodes included.
                CameraBase camera = layer.camera;
                if (camera != null) {
                    // Both matrices restart from identity on every layer, so no camera carries
                    // over.
                    GLES10.glMatrixMode(GLES10.GL_PROJECTION);
                    GLES10.glLoadIdentity();
                    GLES10.glMultMatrixf(camera.getProjectionMatrix().values, 0);
                    GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
                    GLES10.glLoadIdentity();
                    GLES10.glMultMatrixf(camera.getViewMatrix().values, 0);
                    // Every layer sets all three capabilities: flag 2 for culling, 1 for lighting,
                    // 4 for depth. For example, flags 1 and 4 set without flag 2 give lit,
                    // depth-tested geometry with back faces kept.
                    if (layer.hasFlag(2)) {
                        enableState(GlCapability.FACE_CULLING);
                    } else {
                        disableState(GlCapability.FACE_CULLING);
                    }
                    if (layer.hasFlag(1)) {
                        enableState(GlCapability.LIGHTING);
                    } else {
                        disableState(GlCapability.LIGHTING);
                    }
                    if (layer.hasFlag(4)) {
                        enableState(GlCapability.Z_BUFFER);
                    } else {
                        disableState(GlCapability.Z_BUFFER);
                    }
                    // Lights are walked in HashSet order, so the GL slot a light gets is not fixed
                    // between runs.
                    for (Light scene : (HashSet<Light>) layer.lights) {
                        if (scene.enabled) {
                            int components = scene.mode;
                            // A mode of 0 turns on no component, and such a light takes no slot.
                            if (components != 0) {
                                // Slots come in order from the shared counter, 0 to 7; a ninth
                                // light gets -1 from getLightId.
                                int id = getLightId(this.enabledLightCount++);
                                Camera cam = scene.camera;
                                this.position[0] = cam.getX();
                                this.position[1] = cam.getY();
                                this.position[2] = cam.getZ();
                                // w = 1 makes a positional light; GL transforms the position by
                                // the current modelview, here the camera view, so it is given in
                                // world coordinates.
                                this.position[3] = 1;
                                GLES10.glLightfv(id, GLES10.GL_POSITION, this.position, 0);
                                // mode is a bit mask of 1 ambient, 2 diffuse, 4 specular and 8
                                // spot; for example, mode 3 sets ambient and diffuse and zeroes
                                // specular.
                                if ((components & 1) != 0) {
                                    Vector4 vector = scene.ambientColor;
                                    this.ambient[0] = vector.getX();
                                    this.ambient[1] = vector.getY();
                                    this.ambient[2] = vector.getZ();
                                    this.ambient[3] = vector.getW();
                                } else {
                                    // Zeroing matters because the arrays are shared; without it
                                    // the previous light's color would be sent.
                                    this.ambient[0] = 0;
                                    this.ambient[1] = 0;
                                    this.ambient[2] = 0;
                                    this.ambient[3] = 0;
                                }
                                if ((components & 2) != 0) {
                                    Vector4 vector = scene.diffuseColor;
                                    this.diffuse[0] = vector.getX();
                                    this.diffuse[1] = vector.getY();
                                    this.diffuse[2] = vector.getZ();
                                    this.diffuse[3] = vector.getW();
                                } else {
                                    this.diffuse[0] = 0;
                                    this.diffuse[1] = 0;
                                    this.diffuse[2] = 0;
                                    this.diffuse[3] = 0;
                                }
                                if ((components & 4) != 0) {
                                    Vector4 vector = scene.specularColor;
                                    this.specular[0] = vector.getX();
                                    this.specular[1] = vector.getY();
                                    this.specular[2] = vector.getZ();
                                    this.specular[3] = vector.getW();
                                } else {
                                    this.specular[0] = 0;
                                    this.specular[1] = 0;
                                    this.specular[2] = 0;
                                    this.specular[3] = 0;
                                }
                                GLES10.glLightfv(id, GLES10.GL_AMBIENT, this.ambient, 0);
                                GLES10.glLightfv(id, GLES10.GL_DIFFUSE, this.diffuse, 0);
                                GLES10.glLightfv(id, GLES10.GL_SPECULAR, this.specular, 0);
                                // Spot values are sent only with bit 8; otherwise the slot keeps
                                // whatever spot values it had before.
                                if ((components & 8) != 0) {
                                    Vector32 vector = scene.spotDirection;
                                    this.spotDirection[0] = vector.getX();
                                    this.spotDirection[1] = vector.getY();
                                    this.spotDirection[2] = vector.getZ();
                                    // GL_SPOT_DIRECTION reads only the first three components.
                                    this.spotDirection[3] = 1;
                                    GLES10.glLightfv(id, GLES10.GL_SPOT_DIRECTION, this.spotDirection, 0);
                                    GLES10.glLightf(id, GLES10.GL_SPOT_CUTOFF, scene.spotCutoff);
                                }
                                GLES10.glEnable(id);
                            }
                        }
                    }
                    SyncList lockObject = layer.nodes;
                    // The read lock is held across size and toArray so both see the same contents;
                    // each of those calls takes and gives back a read of its own on top of it.
                    lockObject.acquire(AccessMode.READ);
                    // Makes node matrices go onto the modelview stack that drawNode pushes and
                    // pops.
                    GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
                    // The vertex array is enabled once per layer; drawNode only sets its pointer.
                    GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
                    {
                        int alignment = lockObject.size();
                        // The array is reallocated only when the node count changes, so a steady
                        // scene allocates nothing per frame.
                        if (this.sortedNodes == null || this.sortedNodes.length != alignment) {
                            this.sortedNodes = new Node[alignment];
                        }
                        // When the array's length equals the list's size, toArray fills it in
                        // place and returns it.
                        this.sortedNodes = (Node[]) lockObject.toArray(this.sortedNodes);
                        for (int k = 0; k < alignment; k++) {
                            drawNode(this.sortedNodes[k]);
                        }
                    }
                    // The vertex array is switched off before the lock is given back.
                    GLES10.glDisableClientState(GLES10.GL_VERTEX_ARRAY);
                    // Releasing READ ends the read taken above; writes wait until no read is left.
                    lockObject.release(AccessMode.READ);
                    // Each enabled light frees one slot, counting down, so the next layer numbers
                    // its lights from where this one began; the count stops at zero.
                    for (Light scene : (HashSet<Light>) layer.lights) {
                        if (scene.enabled) {
                            disableLight(scene);
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Maps a light index to the OpenGL light name.
     * @param lightIndex the specified light index.
     * @return the OpenGL light name, or -1 when the index is out of range.
     */
    public final int getLightId(int lightIndex) {
        // Indices 0 to 7 map to the eight fixed GL lights; for example, 2 gives GL_LIGHT2.
        switch (lightIndex) {
            case 0:
                return GLES10.GL_LIGHT0;
            case 1:
                return GLES10.GL_LIGHT1;
            case 2:
                return GLES10.GL_LIGHT2;
            case 3:
                return GLES10.GL_LIGHT3;
            case 4:
                return GLES10.GL_LIGHT4;
            case 5:
                return GLES10.GL_LIGHT5;
            case 6:
                return GLES10.GL_LIGHT6;
            case 7:
                return GLES10.GL_LIGHT7;
        }
        // Any other index, negative or 8 and above, gives -1.
        return -1;
    }

    /**
     * Creates a texture for the given bitmap.
     * @param image the bitmap of the texture.
     * @return a <code>Texture</code> instance containing the bitmap.
     */
    public Texture createTexture(Bitmap image) {
        // No GL call is made here; the upload waits for the texture's first draw in drawNode.
        return new Texture(image);
    }

    /**
     * Clears the color and the depth buffers.
     */
    public void clearScreen() {
        // Depth is cleared too, so each frame's depth test starts fresh.
        GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT | GLES10.GL_DEPTH_BUFFER_BIT);
    }

    /**
     * Inserts a layer at the given position of the layers list.
     * @param layer the layer to insert.
     * @param index the position, from 0 to the number of layers.
     */
    public synchronized void addLayer(RouteLayer layer, int index) {
        // A null layer is rejected here, before drawLayers could cast it.
        if (layer == null) {
            throw new IllegalArgumentException();
        }
        // An index equal to the size appends, so the first layer goes into an empty list.
        if (index < 0 || index > this.layers.size()) {
            throw new IllegalArgumentException();
        }
        // The layer already at index and the ones after it move up one and are drawn later.
        this.layers.add(index, layer);
    }

    /**
     * Inserts instead of replacing: the layer at index and the ones after it move up one.
     */
    public void setLayer(RouteLayer layer, int index) { addLayer(layer, index); }

    /**
     * Disables the most recently enabled OpenGL light.
     * @param scene the light to release.
     */
    public void disableLight(Light scene) {
        // The light is only checked for null; which slot is switched off depends only on the
        // counter.
        if (scene == null) {
            throw new IllegalArgumentException();
        }
        int count = this.enabledLightCount;
        // At zero nothing is disabled, so calls beyond the enabled count have no effect.
        if (count == 0) {
            return;
        }
        count--;
        this.enabledLightCount = count;
        // Frees the highest slot in use; for example, with 3 lights on, GL_LIGHT2 is disabled and
        // the count drops to 2.
        GLES10.glDisable(getLightId(count));
    }

    public void disableState(GlCapability state) {
        int capability;
        // Cases go by ordinal: 0 depth test, 1 face culling, 2 lighting; any other ordinal throws.
        switch (state.ordinal()) {
            case 0:
                capability = GLES10.GL_DEPTH_TEST;
                break;
            case 1:
                capability = GLES10.GL_CULL_FACE;
                break;
            case 2:
                capability = GLES10.GL_LIGHTING;
                break;
            default:
                throw new RuntimeException();
        }
        GLES10.glDisable(capability);
        // enabledStates records the last call for each capability; GL state itself is never read
        // back.
        this.enabledStates[state.ordinal()] = false;
    }

    public void enableState(GlCapability state) {
        switch (state.ordinal()) {
            case 0:
                GLES10.glEnable(GLES10.GL_DEPTH_TEST);
                // Enabling depth also sets its parameters: clear value 1.0, LEQUAL so that equal
                // depths still pass, and the nicest perspective correction.
                GLES10.glClearDepthf(1.0f);
                GLES10.glDepthFunc(GLES10.GL_LEQUAL);
                GLES10.glHint(GLES10.GL_PERSPECTIVE_CORRECTION_HINT, GLES10.GL_NICEST);
                break;
            case 1:
                GLES10.glEnable(GLES10.GL_CULL_FACE);
                // Back faces are the ones culled.
                GLES10.glCullFace(GLES10.GL_BACK);
                break;
            case 2:
                GLES10.glEnable(GLES10.GL_LIGHTING);
                break;
            default:
                throw new RuntimeException();
        }
        // Only reached for the three mapped ordinals, because the default case throws first.
        this.enabledStates[state.ordinal()] = true;
    }

    public void onRelease() {
    }
}
