package app.engine;

/**
 * The <code>PlayableListener</code> interface is notified about
 * <code>Playable</code> entities.
 *
 */
public interface PlayableListener {
    /**
     * Invoked when a playable is attached.
     */
    public void onAttached(Playable playable);

    /**
     * Invoked when a playable is detached.
     */
    public void onDetached(Playable playable);
}
