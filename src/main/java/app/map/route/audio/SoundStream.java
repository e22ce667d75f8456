package app.map.route.audio;

import android.media.SoundPool;

import app.game.Game;

public class SoundStream {

	// the id of the loaded sound; -1 means nothing is loaded
	public int soundId = -1;

	// the id of this stream playback
	public int streamId = -1;

	public SoundPool soundPool = null;

	/**
	 * Creates a new instance of SoundStream.
	 * 
	 * @param resId
	 * @param soundPool
	 */

	public SoundStream(int resId, SoundPool soundPool) {
		super();
		if (soundPool == null) {
			throw new IllegalArgumentException();
		}

		this.soundId = resId;
		this.soundPool = soundPool;

		// Every instance registers its own StreamPlayable with the application.
		Game.application.addPlayable(new StreamPlayable(this));
	}

	/**
	 * Plays the sound with the given volume, looping if requested.
	 * 
	 * @param volume
	 * @param animate
	 */

	public void moveTo(float volume, boolean animate) { play(volume, animate); }

	public synchronized void play(float volume, boolean animate) {
		// no sound loaded
		if (this.soundId == -1) {
			return;
		}

		// do not play if the audio was globally switched off
		if (Game.soundManager.soundEnabled == false) {
			return;
		}

		// The same volume is used for the left and right channels, with priority 1 and rate 1.0. A
		// loop value of -1 repeats until stopped, and 0 plays once. The stream is kept for pause.
		this.streamId = this.soundPool.play(this.soundId, volume, volume, 1, (animate == true) ? -1 : 0, 1);
	}

}
