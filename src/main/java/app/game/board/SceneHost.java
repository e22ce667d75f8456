package app.game.board;

/**
 * Marker type; MatchPanel requires a non-null instance but calls nothing on it.
 */
public interface SceneHost
{
}
