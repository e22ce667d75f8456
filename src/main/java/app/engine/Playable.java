package app.engine;

/**
 * <code>Playable</code> is implemented by entities that can be played.
 */
public interface Playable {

    /**
     * This method is used to start the <code>Playable</code> entity.
     */
    public void start();

    /**
     * This method is used to stop the <code>Playable</code> entity.
     */
    public void stop();

    /**
     * This method is used to pause the <code>Playable</code> entity.
     */
    public void pause();

    /**
     * This method is used to resume the <code>Playable</code> entity.
     */
    public void resume();
}
