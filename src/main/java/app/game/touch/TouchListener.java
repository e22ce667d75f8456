package app.game.touch;

/**
 * TouchManager fires press, release and move only for pointer 0, fling with one touch down, and
 * update with two.
 */
public interface TouchListener {

    public void onRelease(final float x,
            final float y);

    public void onFling(final float tx,
            final float ty,
            final float x,
            final float y,
            final long time);

    public void onPress(final float x,
            final float y);

    public void onUpdate(final float delta);

    public void onMove(final float x,
            final float y);

}
