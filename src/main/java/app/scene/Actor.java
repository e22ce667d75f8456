package app.scene;

import app.game.Game;
import app.map.route.RouteLayer;
import app.render.state.RenderState;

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
	
	/**
	 * Takes the layer off the viewport first, then turns off lights of enabled overlays only when
	 * flag 1 is set, then empties the layer's collections.
	 */
	public void release () {
		this.removeFromWorld ();
		
		if (this.world.hasFlag (1)) {
			for (RenderState i : (HashSet<RenderState>) this.world.overlays) {
				if (i.enabled) {
					this.world.projection.disableLight (i);
				}
			}
		}
		
		this.world.lock.clear ();
		this.world.overlays.clear ();
		this.world.routes.clear ();
		this.world.selectedRoute = null;
	}
}
