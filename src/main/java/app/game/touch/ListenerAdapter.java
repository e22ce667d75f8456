package app.game.touch;

/**
 * Empty defaults for four callbacks; subclasses must still implement onTap.
 */
public abstract class ListenerAdapter implements TouchListener {

	@Override
	public void onRelease(float x, float y) {

	}

	@Override
	public void onDrag(float tx, float ty, float x, float y, long time) {

	}

	@Override
	public void onPress(float x, float y) {

	}

	@Override
	public void onUpdate(float delta) {

	}

}
