/*
 * Drives game.connect.Game through placeMark, which takes a column then a row, using settings
 * built by the game helper. Default settings give two HumanPlayers. The tests check turn order,
 * refusal of a taken cell, wins by row, column and diagonal recorded in board.winningLine, a draw
 * on a full board, and how winLength follows board size and setting. Cells are indexed row by row,
 * so (1,0) is cells[1].
 */
package game.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import game.connect.overlay.HumanPlayer;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class GameTest
{
    private static Game game(BoardSize size, WinLength length, FirstPlayerChoice first)
    {
        GameSettings settings = new GameSettings();
        settings.boardSize = size;
        settings.winLength = length;
        settings.firstPlayer = first;
        return new Game(settings);
    }

    /** Plays column, row pairs in turn. */
    private static Game play(Game game, int... moves)
    {
        // Moves come as flat pairs; an odd count would throw on moves[i + 1].
        for (int i = 0; i < moves.length; i += 2)
            game.placeMark(moves[i], moves[i + 1]);
        return game;
    }

    /**
     * Turns positions into "column,row" strings, so winning lines compare regardless of order.
     */
    private static Set<String> cells(Iterable<?> positions)
    {
        Set<String> set = new HashSet<String>();
        for (Object o : positions)
            set.add(((Position) o).column + "," + ((Position) o).row);
        return set;
    }

    private static Set<String> cells(String... names)
    {
        Set<String> set = new HashSet<String>();
        for (String name : names) set.add(name);
        return set;
    }

    @Test
    public void humansTakeTurnsFromTheChosenFirstPlayerAndATakenCellIsRefused()
    {
        // With CIRCLE first, O takes (0,0) and X takes (1,0), which leaves the turn with O.
        Game game = play(game(BoardSize.SMALL, WinLength.TREE_IN_A_ROW, FirstPlayerChoice.CIRCLE), 0, 0, 1, 0);
        assertTrue(game.crossPlayer instanceof HumanPlayer && game.circlePlayer instanceof HumanPlayer);
        assertEquals(Cell.CIRCLE, game.board.cells[0]);
        assertEquals(Cell.CROSS, game.board.cells[1]);
        assertEquals(Mark.CIRCLE, game.turn);

        assertFalse(game.isCellEmpty(1, 0));
        try
        {
            // Placing on an occupied cell must throw and change neither the board nor the turn.
            game.placeMark(1, 0);
            fail();
        }
        catch (RuntimeException expected) { }
        assertEquals(Cell.CROSS, game.board.cells[1]);
        assertEquals(Mark.CIRCLE, game.turn);
    }

    @Test
    public void aRowAColumnAndADiagonalEndTheMatchWithThatLineAndAFullBoardDraws()
    {
        // X moves first in each match. Match 0 goes X(0,1) O(0,0) X(1,1) O(1,0) X(2,1), which wins
        // row 1. Match 1 goes X(2,0) O(0,0) X(2,1) O(0,1) X(2,2), which wins column 2. Match 2
        // goes X(0,0) O(1,0) X(1,1) O(2,0) X(2,2), which wins the diagonal.
        int[][] matches = {
            { 0, 1, 0, 0, 1, 1, 1, 0, 2, 1 },
            { 2, 0, 0, 0, 2, 1, 0, 1, 2, 2 },
            { 0, 0, 1, 0, 1, 1, 2, 0, 2, 2 } };
        Set<?>[] lines = { cells("0,1", "1,1", "2,1"), cells("2,0", "2,1", "2,2"), cells("0,0", "1,1", "2,2") };
        for (int i = 0; i < matches.length; i++)
        {
            Game game = play(game(BoardSize.SMALL, WinLength.TREE_IN_A_ROW, FirstPlayerChoice.CROSS), matches[i]);
            assertEquals(lines[i], cells(game.board.winningLine));
            // The match is over: the turn stays with the winner.
            assertEquals(Mark.CROSS, game.turn);
        }

        // X O X / X O O / O X X
        Game game = play(game(BoardSize.SMALL, WinLength.TREE_IN_A_ROW, FirstPlayerChoice.CROSS),
            0, 0, 1, 0, 2, 0, 1, 1, 0, 1, 2, 1, 1, 2, 0, 2, 2, 2);
        // X makes the ninth move, so with no line the board fills and the turn stays with X.
        assertTrue(game.board.getEmptyCells().isEmpty());
        assertEquals(Mark.CROSS, game.turn);
    }

    @Test
    public void theWinLengthFollowsTheWidthAndOnTheLargeBoardTheSetting()
    {
        // SMALL gives 3 even with FIVE, MEDIUM gives 4 even with THREE, and only LARGE takes the
        // setting.
        assertEquals(3, game(BoardSize.SMALL, WinLength.FIVE_IN_A_ROW, FirstPlayerChoice.CROSS).winLength);
        assertEquals(4, game(BoardSize.MEDIUM, WinLength.TREE_IN_A_ROW, FirstPlayerChoice.CROSS).winLength);
        assertEquals(3, game(BoardSize.LARGE, WinLength.TREE_IN_A_ROW, FirstPlayerChoice.CROSS).winLength);
        assertEquals(5, game(BoardSize.LARGE, WinLength.FIVE_IN_A_ROW, FirstPlayerChoice.CROSS).winLength);

        // On 5x5 with FOUR, O's three in row 4 plays on; X's fourth in row 0 ends the match.
        Game game = play(game(BoardSize.LARGE, WinLength.FOUR_IN_A_ROW, FirstPlayerChoice.CROSS),
            0, 0, 0, 4, 1, 0, 1, 4, 2, 0, 2, 4);
        // Six moves give X (0,0)..(2,0) and O (0,4)..(2,4). Three in a row is short of four, so
        // the turn passes back to X.
        assertEquals(5, game.board.width);
        assertEquals(Mark.CROSS, game.turn);
        game.placeMark(3, 0);
        assertEquals(cells("0,0", "1,0", "2,0", "3,0"), cells(game.board.winningLine));
        assertEquals(Mark.CROSS, game.turn);
    }
}
