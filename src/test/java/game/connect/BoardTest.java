/*
 * Tests Board.hasWinningLine, which takes a cell index, a mark, a length and a record flag. It
 * reports whether a run of that length passes through the cell, and stores the run in winningLine
 * only when the flag is true. The board helper builds a square board from a row-major string in
 * which X is a cross, O is a circle and any other character is empty.
 */
package game.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import org.junit.Test;

public class BoardTest
{
    /**
     * The width serves as both dimensions; cells past the string's length keep whatever the
     * constructor gave them.
     */
    private static Board board(int width, String rows)
    {
        Board board = new Board(width, width);
        for (int i = 0; i < rows.length(); i++)
            board.cells[i] = rows.charAt(i) == 'X' ? Cell.CROSS : rows.charAt(i) == 'O' ? Cell.CIRCLE : Cell.VUOTA;
        return board;
    }

    @Test
    public void findsALineInEachDirectionThroughTheMiddleCell()
    {
        // Through index 4 of a 3x3 board these are the diagonal 0,4,8, the anti-diagonal 2,4,6,
        // row 1 and column 1.
        String[] lines = { "X...X...X", "..X.X.X..", "...XXX...", ".X..X..X." };
        for (String rows : lines)
        {
            Board board = board(3, rows);
            assertTrue(rows, board.hasWinningLine(4, Mark.CROSS, 3, true));
            assertEquals(3, board.winningLine.size());
        }
    }

    @Test
    public void aRunOneShortOrOfTheOtherMarkIsNoLine()
    {
        // On a 4x4 board, X holds cells 0, 1 and 2. From cell 1 a run of 4 fails and a run of 3
        // succeeds, but only for CROSS.
        Board board = board(4, "XXX.............");
        assertFalse(board.hasWinningLine(0, Mark.CROSS, 4, true));
        assertTrue(board.hasWinningLine(1, Mark.CROSS, 3, true));
        assertFalse(board.hasWinningLine(1, Mark.CIRCLE, 3, true));

        // Without recording, a line is still found and the recorded line stays.
        assertTrue(board.hasWinningLine(1, Mark.CROSS, 3, true));
        Object recorded = new ArrayList(board.winningLine);
        // Cells 0, 5 and 10 now form a diagonal of width 4; with record false the earlier run
        // 0,1,2 must stay in winningLine.
        board.cells[5] = board.cells[10] = Cell.CROSS;
        assertTrue(board.hasWinningLine(10, Mark.CROSS, 3, false));
        assertEquals(recorded, board.winningLine);
    }
}
