package app.map.route.audio;

import android.media.MediaPlayer;

import app.game.Game;
import app.game.boot.IntroMusicObserver;

/**
 * Handles the completion at the AudioClip player level.
 *
 */
public class CompletionHandler implements MediaPlayer.OnCompletionListener {

	public final AudioClip owner;

	/**
	 * Creates a new instance of CompletionHandler.
	 * @param owner
	 */
	
	public CompletionHandler(AudioClip owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// marks the clip as no longer prepared
		synchronized (this) {
			this.owner.prepared = false;
		}
		// stops the clip of each observer and starts its looping audio
		final int length = this.owner.observers.size();
		for (int i = 0; i < length; i++) {
			
			// Observers must be IntroMusicObserver instances, or the cast throws.
			IntroMusicObserver observer = (IntroMusicObserver) this.owner.observers.get(i);
			
			AudioClip audio = observer.session.introMusic;
			if (audio.player.isPlaying() == true) {
				audio.player.stop();
			}
			audio.player.release();
			// unregister the controller and audio watchers
			Game.application.onDetached(audio.playerControl);
			Game.soundManager.unregister(audio.playerWatcher);
			// starts the looping audio
			observer.session.loopMusic.player.setLooping(true);
			observer.session.loopMusic.play();
		}
		
	}

}
