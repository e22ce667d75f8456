package app.game.board;

/**
 * Marker type; TutorialScreen requires a non-null instance but calls nothing on it.
 */
public interface SceneHost
{
}
