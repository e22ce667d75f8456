package app.map.route.audio;

import app.engine.Playable;
import app.game.Game;

/**
 * Playable registered by AudioClip after prepare. Stop and pause both only pause, and resume
 * resumes.
 */
public class ClipPlayable implements Playable {

	// routes pause and resume updates to
	// the native android audio player
	public final AudioClip owner;
	
	@Override
	public void start() {
		
	}

	@Override
	public void stop() {
		// MediaPlayer throws IllegalStateException in invalid states such as after release; such
		// errors are swallowed.
		try {
			if (this.owner.player.isPlaying() == true) {
				this.owner.player.pause();
			}
		} catch (RuntimeException error) {
			
		}
	}

	@Override
	public void pause() {
		try {
			if (this.owner.player.isPlaying() == true) {
				this.owner.player.pause();
			}
		} catch (RuntimeException error) {
			
		}
	}

	@Override
	public void resume() {
		
		try {
			// Resumes only if play() was called on the clip at some point and music is switched on.
			if (AudioClip.isWantingPlay(this.owner) == true && Game.soundManager.musicEnabled) {
				this.owner.player.start();			
			}
		} catch (RuntimeException error) {
			
		}
	}

	/**
	 * Creates a new instance of ClipPlayable.
	 * @param owner
	 */
	
	public ClipPlayable(AudioClip owner) {
		super();
		this.owner = owner;
	}
		
	
}
