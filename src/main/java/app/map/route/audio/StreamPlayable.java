package app.map.route.audio;

import app.engine.Playable;

/**
 * Playable for a SoundPool stream. Stop and pause both pause the stream, resume resumes it, and
 * start does nothing.
 */
public class StreamPlayable implements Playable {

	// wraps a stream
	public final SoundStream stream;

	/**
	 * Creates a new instance of StreamPlayable.
	 * @param s
	 */
	
	public StreamPlayable(SoundStream s) {
		super();
		this.stream = s;
	}
	
	@Override
	public void start() {
		
	}

	@Override
	public void stop() {
		this.stream.soundPool.pause(this.stream.streamId);
	}

	@Override
	public void pause() {
		this.stream.soundPool.pause(this.stream.streamId);
	}

	@Override
	public void resume() {
		this.stream.soundPool.resume(this.stream.streamId);
	}

}
