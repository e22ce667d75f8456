package game.scene;

import app.scene.Behavior;
import app.game.boot.GameSession;

public class GameHost extends Behavior {

    public GameScene scene;
    public GameSession settings;

    /**
     * The scene is built with this host before settings are assigned. A null session throws
     * IllegalArgumentException after the placeholder session is created.
     */
    public GameHost(final GameSession settings) {
        super();
        this.scene = new GameScene(this);
        this.settings = new GameSession();
        if (settings == null) {
            throw new IllegalArgumentException();
        }
        this.settings = settings;
    }
}
