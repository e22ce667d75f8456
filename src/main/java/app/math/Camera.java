/*
 * Keeps a camera pose as a position plus up and forward direction vectors, and packs them into a
 * 4x4 column-major view matrix. Each setter and rotation method edits the pose, then calls
 * updateMatrix to rebuild the matrix, then calls notifyListeners so each registered listener's
 * camera refreshes. The three rotation methods take absolute angles and turn only by the
 * difference from the stored strafe, lift or advance value. updateMatrix and getViewMatrix share
 * the camera's lock.
 */
package app.math;

import app.render.camera.CameraListener;
import app.render.camera.PerspectiveCamera;

import java.util.HashSet;

public class Camera {
	public Vector32 position;
	public Vector32 up;
	public Vector32 forward;
	public float strafe;
	public float lift;
	public float advance;
	public Matrix4 viewMatrix;
	/**
	 * Raw set; every element must be a CameraListener, since notifyListeners casts each one and
	 * any other type throws ClassCastException.
	 */
	public HashSet listeners;
	
	public void notifyListeners () {
		for (Object i : this.listeners) {
			// Passes the listener's camera field to the refresh, not this object; the visiting
			// order follows HashSet iteration and is unspecified.
			PerspectiveCamera.refreshViewMatrix (((CameraListener) i).camera);
		}
	}
	
	public void setY (float y) {
		this.position.values [1] = y;
		this.updateMatrix ();
		this.notifyListeners ();
	}
	
	public void setZ (float z) {
		this.position.values [2] = z;
		this.updateMatrix ();
		this.notifyListeners ();
	}
	
	public void strafe (float degrees) {
		// Angles are absolute: with strafe at 10, strafe(30) turns by 20, and a second strafe(30)
		// turns by 0, which setRotation makes an identity matrix (sin 0 = 0, cos 0 = 1).
		float change = degrees - this.strafe;
		Matrix4 rotation = new Matrix4 ();
		float [] o = new float [3];
		o [0] = this.forward.values [0];
		o [1] = this.forward.values [1];
		o [2] = this.forward.values [2];
		float [] u = new float [3];
		// u is forward × up, the side axis; with the default forward (0,0,-1) and up (0,1,0) it is
		// (1,0,0), so this turn goes around +x.
		u [0] = o [1] * this.up.values [2] - this.up.values [1] * o [2];
		u [1] = -o [0] * this.up.values [2] + this.up.values [0] * o [2];
		u [2] = o [0] * this.up.values [1] - this.up.values [0] * o [1];
		rotation.setRotation (change, u [0], u [1], u [2]);
		// Both vectors get the same rotation, so the angle between them is kept.
		this.up.transformDirection (rotation);
		this.forward.transformDirection (rotation);
		this.strafe += change;
		this.updateMatrix ();
		this.notifyListeners ();
		this.updateMatrix ();
		this.notifyListeners ();
	}
	
	public void lift (float degrees) {
		float change = degrees - this.lift;
		Matrix4 rotation = new Matrix4 ();
		// Turns forward around the current up vector; up is left as it is.
		rotation.setRotation (change, this.up.values [0], this.up.values [1], this.up.values [2]);
		this.forward.transformDirection (rotation);
		this.lift += change;
		this.updateMatrix ();
		this.notifyListeners ();
		this.updateMatrix ();
		this.notifyListeners ();
	}
	
	public void advance (float degrees) {
		float change = degrees - this.advance;
		Matrix4 rotation = new Matrix4 ();
		rotation.setRotation (change, this.forward.values [0], this.forward.values [1], this.forward.values [2]);
		// Rolls only up around forward; forward stays fixed.
		this.up.transformDirection (rotation);
		this.advance += change;
		this.updateMatrix ();
		this.notifyListeners ();
		this.updateMatrix ();
		this.notifyListeners ();
	}
	
	public void setX (float x) {
		this.position.values [0] = x;
		this.updateMatrix ();
		this.notifyListeners ();
	}
	
	// Other names the screens use for setX and setY.
	public void addKey (float x) { setX (x); }
	public void setMin (float x) { setX (x); }
	public void addEndKey (float y) { setY (y); }
	public void setMax (float y) { setY (y); }
	
	public final void updateMatrix () {
		synchronized (this) {
			float [] u = new float [3];
			u [0] = this.up.values [0];
			u [1] = this.up.values [1];
			u [2] = this.up.values [2];
			float [] f = new float [3];
			// f is up × forward; for the default pose it is (-1,0,0), which becomes the first
			// column.
			f [0] = u [1] * this.forward.values [2] - this.forward.values [1] * u [2];
			f [1] = -u [0] * this.forward.values [2] + this.forward.values [0] * u [2];
			f [2] = u [0] * this.forward.values [1] - this.forward.values [0] * u [1];
			// Writes into the existing array instead of replacing it, so a Matrix4 reference from
			// getViewMatrix sees the new values.
			float [] v = this.viewMatrix.values;
			float [] p = this.position.values;
			v [0] = f [0];
			v [1] = f [1];
			v [2] = f [2];
			v [3] = 0.0f;
			v [4] = u [0];
			v [5] = u [1];
			v [6] = u [2];
			v [7] = 0.0f;
			v [8] = this.forward.values [0];
			v [9] = this.forward.values [1];
			v [10] = this.forward.values [2];
			v [11] = 0.0f;
			// Column-major layout: entries 12 to 14 hold the translation, the same slots
			// Matrix4.setTranslation fills.
			v [12] = p [0];
			v [13] = p [1];
			v [14] = p [2];
			v [15] = 1.0f;
		}
	}
	
	public Camera () {
		this.position = new Vector32 ();
		this.up = new Vector32 ();
		this.forward = new Vector32 ();
		this.strafe = 0.0f;
		this.lift = 0.0f;
		this.advance = 0.0f;
		this.viewMatrix = new Matrix4 ();
		this.listeners = new HashSet ();
		this.position.set (0.0f, 0.0f, 0.0f);
		this.up.set (0.0f, 1.0f, 0.0f);
		this.forward.set (0.0f, 0.0f, -1.0f);
		// No notification here, because the listener set is still empty at this point.
		this.updateMatrix ();
	}
	
	public void setPosition (float x, float y, float z) {
		this.position.set (x, y, z);
		this.updateMatrix ();
		this.notifyListeners ();
	}
	
	public float getX () {
		return this.position.getX ();
	}
	
	public float getY () {
		return this.position.getY ();
	}
	
	public float getZ () {
		return this.position.getZ ();
	}
	
	public Matrix4 getViewMatrix () {
		synchronized (this) {
			// Returns the live matrix, not a copy; later updates change it in place.
			return this.viewMatrix;
		}
	}
}
