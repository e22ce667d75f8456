package game.scene;

import app.scene.Behavior;
import app.game.boot.GameSession;

public class GameHost extends Behavior {

    public GameScene scene;
    public GameSession session;

    /**
     * The scene is built with this host before the session is assigned. A null session throws
     * IllegalArgumentException after the placeholder session is created.
     */
    public GameHost(final GameSession session) {
        super();
        this.scene = new GameScene(this);
        this.session = new GameSession();
        if (session == null) {
            throw new IllegalArgumentException();
        }
        this.session = session;
    }
}
