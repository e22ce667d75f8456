package game.solver;

/**
 *  @class (Suggestion) This is a suggestion for a cell to be marked by the auto analysis tool.
 */
public class Suggestion {

    /**
     * The position of the suggestion.
     */
    public game.connect.Position position;

    /**
     * The value of the suggestion.
     */
    public float value;

    /**
     * Creates an empty suggestion object.
     *
     * @param solver The solver creating this suggestion.
     */
    public Suggestion(BoardSolver solver) {}
}
