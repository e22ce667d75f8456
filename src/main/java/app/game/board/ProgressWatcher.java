package app.game.board;

import app.engine.Playable;

public class ProgressWatcher implements Playable {
    @Override
    public void stop() {
        // Opens the pause menu only when the banner and the menu are hidden and busy is
        // false.
        if(state.overlay.hidden)
            if(state.controller.hidden)
                if(!state.busy)
                    state.openPauseMenu();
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
