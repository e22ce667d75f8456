package app.map.route;

import app.sync.AccessMode;
import app.sync.SyncList;
import app.render.camera.CameraBase;
import app.engine.SceneRenderer;
import app.math.Vector3;
import app.math.Vector32;
import app.math.Viewport;
import app.game.Game;
import app.property.BoundingSphere;
import app.property.Node;
import app.render.state.Light;

import java.util.HashSet;

/**
 * Holds the registered route cameras, the lights and the active points; hit tests run against
 * the points in lock through the selected route camera.
 */
public class RouteLayer  {

	public HashSet lights = new HashSet();
	public HashSet cameras = new HashSet();
	public CameraBase camera = null;
	
	public SceneRenderer renderer = null;
	// active points
	public SyncList nodes = new SyncList();

	public int flags = 0;
	
	public RouteLayer() {
		this.renderer = Game.viewport;
	}
	
	/**
	 * Registers a route camera.
	 * @param route
	 */
	public void addCamera(CameraBase route) {
		if (route == null) {
			return;
		}
		this.cameras.add(route);
	}
	
	public void addPoint(Node node) {
		if (node == null) {
			return;
		}
		// Duplicates are skipped, so each node appears at most once in the hit test loop.
		if (this.nodes.contains(node) == false) {
			this.nodes.add(node);
		}
		
	}
	
	// Other names the screens use for addPoint, removePoint, setFlag and hitTest.
	public void addNode(Node node) { addPoint(node); }
	public void drawNode(Node node) { addPoint(node); }
	public void remove(Node node) { removePoint(node); }
	public void enableCapability(int flag) { setFlag(flag); }
	public Node findNodeAt(float x, float y) { return hitTest(x, y); }
	
	public void addOverlay(Light overlay) {
		if (overlay == null) {
			return;
		}
		lights.add(overlay);
	}

	public void removePoint(Node point) {
		if (point == null) {
			return;
		}

		this.nodes.remove(point);
		
	}

	public void setFlag(int flag) {
		this.flags |= flag;
	}
	
	public void clearFlag(int flag) {
		this.flags &= ~flag;
	}
	
	/**
	 * Selects the given route camera.
	 * @param route
	 */
	
	public void selectCamera(CameraBase route) {
		if (route == null) {
			throw new IllegalArgumentException();
		}

		// camera must be a route
		if (this.cameras.contains(route) == false) {
			// Only cameras passed to addCamera can be selected; a rejected call leaves the previous
			// selection in place.
			throw new IllegalArgumentException();
		}

		this.camera = route;
		
	}

	/**
	 * Returns whether the route is tagged with the given flag.
	 * @param flag
	 * @return
	 */
	
	public boolean hasFlag(int flag) {
		// True if any bit of flag is set, so hasFlag(0) is always false.
		return (flag & this.flags) != 0;
	}
	
	/**
	 * Runs a hit test using the currently selected route
	 * and returns the closest node at the given coordinates.
	 * @param x
	 * @param y
	 * @return - null if no node was hit
	 */
	
	public Node hitTest(float x, float y) {

		// Returns null until selectCamera has been called.
		SceneRenderer projector = Game.viewport;
		CameraBase camera = this.camera;
		if (camera == null) {
			return null;
		}
		
		// uses the current viewport to unproject
		Viewport vp = new Viewport(
				projector.viewportWidth, projector.viewportHeight,
				camera.getNear(), camera.getFar(),
				camera.getViewMatrix(),
				camera.getProjectionMatrix());
		
		// Depth 0 gives the point on the near plane and depth 1 the point on the far plane; the
		// ray starts at the near point.
		Vector3 byTap = vp.unproject(x, y, 0.f);
		Vector3 finalTap = vp.unproject(x, y, 1.f);

		// direction of the ray from the near to the far point
		Vector32 line = new Vector32(finalTap.x - byTap.x, finalTap.y - byTap.y, finalTap.z - byTap.z);

		Node selectedNode = null;
		// the nearest is selected
		float closest = Float.MAX_VALUE;
		
		// Points are read under a read lock, which is released after the loop.
		this.nodes.acquire( AccessMode.READ);
		
		for (int i = 0; i < this.nodes.size(); i++) {
			Node n1 = (Node) this.nodes.get(i);
			BoundingSphere sphere = n1.sphere;
			Vector32 translation = n1.shading.position;
			// translate the sphere
			float sx = sphere.center.x + translation.getX(), sy = sphere.center.y + translation.getY(), sz = sphere.center.z + translation.getZ();
			float[] sphereCentered = new float[] {sx, sy, sz};
			float[] byTapVector = new float[] {byTap.x, byTap.y, byTap.z};
			// calculate the distance
			float[] axis = new float[] {sphereCentered[0] - byTapVector[0], sphereCentered[1] - byTapVector[1], sphereCentered[2] - byTapVector[2]};
			
			// The left operand is read before the assignment, so and + bnd + cnd is the dot
			// product of the near-to-center vector with the ray direction.
			float and = axis[0] * (axis[0] = line.values[0]);
			float bnd = axis[1] * (axis[1] = line.values[1]);
			float cnd = axis[2] * (axis[2] = line.values[2]);
			
			float ax = line.getX();
			float bx = line.getY();
			float cx = line.getZ();
			
			// t is the ray parameter of the point closest to the sphere center. Example: near
			// (0,0,0), ray (0,0,10), center (1,0,5) gives t = 50 / 100 = 0.5, closest point
			// (0,0,5), distance 1. A zero-length ray gives NaN, which fails the radius test.
			float t = (and + bnd + cnd) / line.dot(line);
			
			float dx = ax * t;
			float dy = bx * t;
			
			float dxb = dx + byTap.x;
			float dyb = dy + byTap.y;
			
			float dxc = dxb - sphereCentered[0];
			float dyc = dyb - sphereCentered[1];
			float dzc = cx * t + byTap.z - sphereCentered[2];
			
			// distance from the sphere center to the closest point of the ray
			final float distance = (float) Math.sqrt(dxc * dxc + dyc * dyc + dzc * dzc);
			// if distance is smaller or equals the radius of the sphere
			// we currently got a hit
			if (distance <= sphere.radius) {
				// this is the nearest selection
				if (distance < closest) {
					closest = distance;
					selectedNode = n1;
				}
			}
			
		} // for
		
		this.nodes.release( AccessMode.READ);
		
		return selectedNode;
		
	}

}
