package app.game.touch;

/**
 * TouchManager fires press, release and tap only for pointer 0, drag with one touch down, and
 * update with two.
 */
public interface TouchListener {

    public void onRelease(final float x,
            final float y);

    public void onDrag(final float tx,
            final float ty,
            final float x,
            final float y,
            final long time);

    public void onPress(final float x,
            final float y);

    public void onUpdate(final float delta);

    public void onTap(final float x,
            final float y);

}
