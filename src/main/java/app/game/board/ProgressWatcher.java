package app.game.board;

import app.engine.Playable;

public class ProgressWatcher implements Playable {
    @Override
    public void stop() {
        // Starts the idle timer only when the overlay has faded in, inMenu is true, and busy is
        // false.
        if(state.overlay.fadedIn)
            if(state.controller.inMenu)
                if(!state.busy)
                    state.startIdleTimer();
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    public ProgressWatcher(BoardScreen j) {
        state = j;
    }

    public final BoardScreen state;
}
