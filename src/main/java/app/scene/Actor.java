/*
 * Gives each actor its own RouteLayer and adds it to Game.viewport.layers or removes it from
 * there; the constructor does not add it, so addToWorld must be called.
 */
package app.scene;

import app.game.Game;
import app.map.route.RouteLayer;
import app.render.state.Light;

import java.util.HashSet;

public abstract class Actor {
	public RouteLayer world;
	
	public Actor () {
		this.world = new RouteLayer ();
	}
	
	public void removeFromWorld () {
		Game.viewport.layers.remove (this.world);
	}
	
	public void addToWorld () {
		Game.viewport.layers.add (this.world);
	}
	
	public void release () {
		this.removeFromWorld ();
		
		// Enabled lights are disabled before the lights set is cleared below, while the references
		// still exist.
		if (this.world.hasFlag (1)) {
			for (Light i : (HashSet<Light>) this.world.lights) {
				if (i.enabled) {
					this.world.renderer.disableLight (i);
				}
			}
		}
		
		this.world.nodes.clear ();
		this.world.lights.clear ();
		this.world.cameras.clear ();
		this.world.camera = null;
	}
}
