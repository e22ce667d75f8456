/*
 * Single no-argument callback with no result, invoked through run.
 */
package app.game.callback;

public interface Task {
    public void run();
}
