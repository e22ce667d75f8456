package app.map.route.audio;

import android.media.MediaPlayer;
import android.util.Log;

import app.engine.Playable;
import app.game.Game;
import app.game.callback.Marker;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Audio clip played through an Android MediaPlayer.
 * 
 */
public class AudioClip {

	// the player instance
	public MediaPlayer player = new MediaPlayer();
	// set once the listeners are installed
	public boolean configured = false;
	// set once the player is prepared
	public boolean prepared = false;
	// set when playback was requested
	public boolean wantsPlay = false;

	/**
	 * Read by CompletionHandler, which casts each entry to IntroMusicObserver.
	 */
	public ArrayList observers = new ArrayList();
	
	public Playable playerControl = null;
	// marker registered with the audio settings
	public Marker playerWatcher = null;

	public static boolean isWantingPlay(AudioClip clip) {
		return clip.wantsPlay;
	}
	
	/**
	 * Creates a clip for the audio file at the given path and prepares it.
	 * 
	 * @param path
	 */

	public AudioClip(String path) {
		super();

		// checks the audio file path and sets up a media player
		if (path == null) {
			// A null path leaves configured false, so play() never starts this clip.
			return;
		}

		try {

			FileInputStream file = new FileInputStream(path);
			try {
				player.setDataSource(file.getFD());
				// shall not call prepare twice
				if (prepared == false) {
					try {
						player.prepare();
						synchronized (this) {
							prepared = true;
						}
						// registers the clip with the audio settings
						playerWatcher = new SoundSource(this);
						Game.soundManager.register(playerWatcher);
						// registers the clip for pause and resume
						playerControl = new ClipPlayable(this);
						Game.application.addPlayable(playerControl);

					} catch (IllegalStateException error) {
						// A failed prepare returns with configured still false and nothing
						// registered.
						return;
					}

				}
				
				// Set before the listeners are installed, so the clip stays playable even if
				// installing them fails.
				configured = true;
				try {
					player.setOnCompletionListener(new CompletionHandler(this));
					player.setOnErrorListener(new ErrorHandler(this));
				} catch (IllegalArgumentException error) {
				} catch (IllegalStateException error) {
				}
				
				
			} catch (IllegalArgumentException error) {
			} catch (IllegalStateException error) {
			} finally {
				// the player keeps its own copy of the descriptor
				file.close();
			}
			
		} catch (IOException error) {
			// If the file cannot be opened, configured stays false.
			Log.d("TTTEVO", error.getMessage());
		}

	}

	/**
	 * Starts playback unless music is switched off.
	 */

	public void play() {

		synchronized (this) {
			// only plays once configured
			if (this.configured == false) {
				return;
			}

			// The request is recorded before the playing and music checks, so ClipPlayable.resume
			// can start the player later.
			wantsPlay = true;
			// not if it is already playing
			if (player.isPlaying() == true) {
				return;
			}

			// do not play if the audio was globally switched off
			if (Game.soundManager.musicEnabled == false) {
				return;
			}

			try {
				// starts the player
				synchronized (this) {
					this.player.start();
				}

			} catch (IllegalStateException error) {
			}
		}

	}

	/**
	 * Adds an observer that is handled when the clip completes.
	 * 
	 * @param session
	 */

	public void addObserver(AudioObserver session) {
		if (session == null) {
			return;
		}
		this.observers.add(session);
	}

}
