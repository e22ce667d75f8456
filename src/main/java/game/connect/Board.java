/*
 * Keeps a width-by-height grid in one row-major array and answers which cells are free or taken,
 * and whether a run of one mark through a cell is long enough to win. The constructor sets every
 * cell empty. It also precomputes, for each cell, the indices along four directions by joining
 * collectForward and collectBackward results. hasWinningLine walks the live cells with collectLine
 * and leaves the run it found in winningLine, which Game passes on to its observers after a move.
 */
package game.connect;

import java.util.ArrayList;
import java.util.List;

public class Board {

  /**  Managed cells. */
  public Cell[] cells = null;

  /**  Board width. */
  public int width = 0;

  /**  Board height. */
  public int height = 0;

  /** Cache the winning line. */
  public  ArrayList winningLine = new ArrayList(100);

  /** Lines of adjacent cells for each cell.*/
  public int[][][] lineIndices = null;

  /** Index of a cell. */
  public int indexOf(int column, int row) {
    // Row-major: on a width-5 board, column 2 row 1 maps to 1*5+2 = 7. There is no bounds check,
    // so callers pass in-range values.
    return row * width + column;
  }

  /** Remaining free spaces.  */
  public ArrayList getEmptyCells() {
    int column;
    int row;
    ArrayList freeCells = new ArrayList(width * height);
    // The scan goes column by column, so positions come out ordered by column, then row. An empty
    // list means the board is full.
    for (column = 0; column < width; ++column) {
      for (row = 0; row < height; ++row) {
        if (cells[indexOf(column, row)] == Cell.VUOTA) {
          freeCells.add(new Position(column, row));
        }
      }
    }
    return freeCells;
  }

  /** Collect the run of cells of a color through a cell along a direction. */
  public void collectLine(Cell color, int column, int row, int dcolumn, int drow, List positions) {
    // The start cell is added without a color test. The run then extends forward until the edge or
    // the first cell holding another value.
    positions.add(new Position(column, row));
    for (int nextColumn = column + dcolumn, nextRow = row + drow; nextColumn >= 0 && nextColumn < width && nextRow >= 0 && nextRow < height && cells[indexOf(nextColumn, nextRow)] == color; nextColumn += dcolumn, nextRow += drow) {
      positions.add(new Position(nextColumn, nextRow));
    }
    // The parameters are reused, so the first backward step lands one cell behind the start. With
    // X at columns 1, 2 and 3 of row 2, start (2,2) and direction (+1,0), the list becomes (2,2),
    // (3,2), (1,2), which has size 3.
    for (column -= dcolumn, row -= drow; column >= 0 && column < width && row >= 0 && row < height && cells[indexOf(column, row)] == color; column -= dcolumn, row -= drow) {
      positions.add(new Position(column, row));
    }
  }

  /** New board. */
  public Board(int width, int height) {
    // Zero width or height is accepted and gives an empty board; only negative sizes are rejected.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException();
    }
    this.width = width;
    this.height = height;
    this.cells = new Cell[this.width * this.height];
    for (int i = 0; i < cells.length; ++i) {
      cells[i] = Cell.VUOTA;
    }
    int column;
    int row;
    // store the cell indices of the four lines through each cell
    lineIndices = new int[width * height][4][];
    for (column = 0; column < width; ++column) {
      for (row = 0; row < height; ++row) {
        int[] cellIndices;
        int i;
        cellIndices =  collectForward(column, row, +1, +1);
        int[] tempB =  collectBackward(column, row, +1, +1);
        int[] ext = new int[cellIndices.length + tempB.length];
        for (i = 0; i < cellIndices.length; ++i) ext[i] = cellIndices[i];
        for (; i < ext.length; ++i) ext[i] = tempB[i - cellIndices.length];
        lineIndices[indexOf(column, row)][0] = ext;
        cellIndices =  collectForward(column, row, +1, -1);
        tempB =  collectBackward(column, row, +1, -1);
        ext = new int[cellIndices.length + tempB.length];
        for (i = 0; i < cellIndices.length; ++i) ext[i] = cellIndices[i];
        for (; i < ext.length; ++i) ext[i] = tempB[i - cellIndices.length];
        lineIndices[indexOf(column, row)][1] = ext;
        cellIndices =  collectForward(column, row, +1,
                0);
        tempB =  collectBackward(column, row, +1, 0);
        ext = new int[cellIndices.length + tempB.length];
        for (i = 0; i < cellIndices.length; ++i) ext[i] = cellIndices[i];
        for (; i < ext.length; ++i) ext[i] = tempB[i - cellIndices.length];
        lineIndices[indexOf(column, row)][2] = ext;
        cellIndices =  collectForward(column, row, 0, +1);
        tempB =  collectBackward(column, row, 0, +1);
        ext = new int[cellIndices.length + tempB.length];
        for (i = 0; i < cellIndices.length; ++i) ext[i] = cellIndices[i];
        for (; i < ext.length; ++i) ext[i] = tempB[i - cellIndices.length];
        lineIndices[indexOf(column, row)][3] = ext;
      }
    }
  }
  // does this cell have a winning line for mark color of at least the given length?
  public boolean hasWinningLine(int cell, Mark color, int winLength, boolean record) {
    // Any color other than CROSS is matched as CIRCLE.
    Cell mark = (color == Mark.CROSS) ? Cell.CROSS : Cell.CIRCLE;
    boolean hasWinningLine = false;
    if (record) {
      // Splits the row-major index: cell 12 on a width-5 board gives row 2, column 2.
      int row = cell / width,
               column = cell % width;
      // scan the four directions through the cell
      winningLine.clear();
      collectLine(mark, column, row, +1, +1, winningLine);
      // Directions are tried in the lineIndices slot order. The first run reaching winLength ends
      // the search and stays in winningLine. If none reaches it, winningLine is left holding the
      // vertical run through the cell.
      if (winningLine.size() >= winLength) {
        hasWinningLine = true;
      } else {
        winningLine.clear();
        collectLine(mark, column, row, +1, -1, winningLine);
        if (winningLine.size() >= winLength) {
          hasWinningLine = true;
        } else {
          winningLine.clear();
          collectLine(mark, column, row, +1, 0, winningLine);
          if (winningLine.size() >= winLength) {
            hasWinningLine = true;
          } else {
            winningLine.clear();
            collectLine(mark, column, row, 0, +1, winningLine);
            if (winningLine.size() >= winLength) {
              hasWinningLine = true;
            }
          }
        }
      }
    } else {
      // Without recording, the same check runs and winningLine keeps what it held.
      ArrayList kept = new ArrayList(winningLine);
      // Recurses with record true, then restores the saved contents, so a cell can be tested
      // without losing the line recorded earlier.
      hasWinningLine = hasWinningLine(cell, color, winLength, true);
      winningLine.clear();
      winningLine.addAll(kept);
    }
    return hasWinningLine;
  }

  /** Cells in this direction. */
  public final int[] collectForward(int column, int row, int dx, int dy) {
    // Starts one step away from the cell and walks to the edge, with no color test, returning
    // indices nearest first. An edge cell heading outward gives an empty array.
    ArrayList positions =  new ArrayList();
    column += dx;
    row += dy;
    while (column >= 0 && column < width && row >= 0 && row < height) {
      positions.add(new Integer(indexOf(column, row)));
      column += dx;
      row += dy;
    }
    int[] output = new int[positions.size()];
    for (int i = 0; i < output.length; ++i) {
      output[i] =  ((Integer)positions.get(i)).intValue();
    }
    return output;
  }

  /** Cells with pieces placed. */
  public ArrayList getOccupiedCells() {
    int column;
    int row;
    // Uses the same column-then-row order as getEmptyCells, and the two lists together cover each
    // cell once.
    ArrayList usedCells =  new ArrayList(width * height);
    for (column = 0; column < width; ++column) {
      for (row = 0; row < height; ++row) {
        if (cells[indexOf(column, row)] != Cell.VUOTA) {
          usedCells.add(new Position(column, row));
        }
      }
    }
    return usedCells;
  }

  /** Cells in the opposite direction. */
  public final int[] collectBackward(int column, int row, int dx, int dy) {
    ArrayList positions =  new ArrayList();
    // Mirrors collectForward by stepping against the direction, so (+1,+1) walks toward lower
    // column and row.
    column -= dx;
    row -= dy;
    while (column >= 0 && column < width && row >= 0 && row < height) {
      positions.add(new Integer(indexOf(column, row)));
      column -= dx;
      row -= dy;
    }
    int[] output = new int[positions.size()];
    for (int i = 0; i < output.length; ++i) {
      output[i] =  ((Integer)positions.get(i)).intValue();
    }
    return output;
  }

}
