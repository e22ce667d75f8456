package app.map.route.audio;

import app.game.callback.Marker;

/**
 * Marker that refers to its AudioClip.
 *
 */
public class SoundSource implements Marker {

	/**
	 * Marker that AudioClip registers with Game.soundManager once the player is prepared.
	 */
	public final AudioClip player;
	
	/**
	 * Creates a new instance of SoundSource.
	 * @param clip
	 */
	
	public SoundSource(AudioClip clip) {
		this.player = clip;
	}
	
}
