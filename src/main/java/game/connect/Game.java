/*
 * Runs one match. The constructor fixes who moves first, creates both players through
 * PlayerFactory, builds the Board and derives the win length from the board width. placeMark
 * writes the current mark, tells observers, and checks for a win or a full board. It then either
 * posts the result to each observer's screen, or switches turn and prompts the next player through
 * takeTurn. Observers are handled as PieceState entries whose owner screen receives hover,
 * placement and result updates. dispose drops the board, so later placeMark and notifyCellHover
 * calls return at their null check.
 */
package game.connect;

import app.game.board.BoardScreen;
import app.game.board.PieceState;
import game.solver.AssistBase;
import players.factory.PlayerFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

public class Game { 

  /**  Whose turn it is. */
  public Mark turn = Mark.CROSS;

  /**  Observers. */
  public HashSet observers = new HashSet();

  /** Board width. */
  public int width = 0;

  /** Board height. */
  public int height = 0;

  /**  Game configuration. */
  public GameSettings settings = null;

  /**  Cross player. */
  public Player crossPlayer = null;

  /**  Circle player. */
  public Player circlePlayer = null;

  /**  Managed board. */
  public Board board = null;

  /** Last move. */
  public Position lastMove =  new Position(0, 0);

  /**  Marks in a row needed to win. */
  public int winLength;
 
  /** Dispose all application fields. */
  public synchronized void dispose() {
    if (observers != null) {
      observers.clear();
    }
    observers = null;
    settings = null;
    // Each player is stopped before its reference is dropped.
    if (crossPlayer != null) crossPlayer.stop();
    crossPlayer = null;
    if (circlePlayer != null) circlePlayer.stop();
    circlePlayer = null;
    // Nulling the board under the same lock as placeMark lets a move already in progress finish
    // first.
    board = null;
    lastMove = null;
  }

  /** New matching. */
  public Game(GameSettings settings) {
    if (settings == null) {
      throw new IllegalArgumentException();
    }
    this.settings = settings;
    width = settings.getWidth();
    height = settings.getHeight();
    switch (settings.firstPlayer) {
    case CROSS:
      turn = Mark.CROSS;
      break;
    case CIRCLE:
      turn = Mark.CIRCLE;
      break;
    case RANDOM:
      Random randomizer = new Random();
      app.game.Game.getTimer();
      randomizer.setSeed(System.nanoTime());
      // Odd values, including negative ones whose remainder is -1, give CIRCLE; even values give
      // CROSS.
      turn = ((randomizer.nextInt() % 2) == 0) ? Mark.CROSS : Mark.CIRCLE;
      break;
    }
    crossPlayer = PlayerFactory.create(settings.player1,  this, Mark.CROSS);
    circlePlayer = PlayerFactory.create(settings.player2, this, Mark.CIRCLE);
    board = new Board(settings.getWidth(), settings.getHeight());
    // The default of 3 holds for widths other than 3, 4 and 5, and for width 5 with TREE_IN_A_ROW.
    // Width 4 always needs 4, and width 5 with FOUR_IN_A_ROW also needs 4.
    winLength =  3;
    switch (settings.getWidth()) {
      case 5:
      switch (settings.winLength) {
        case FIVE_IN_A_ROW:
          winLength = 5;
          break;
        case FOUR_IN_A_ROW:
          winLength = 4;
          break;
       }
      break;
      case 4:
      winLength = 4;
      break;
      case 3:
      winLength = 3;
    }
  }

  /** Is this cell empty. */
  public boolean isCellEmpty(int column, int row) {
    // Out-of-range coordinates throw rather than return false.
    if (column < 0 || row < 0 || column >= width || row >= height) {
      throw new IllegalArgumentException();
    }
    return board.cells[board.indexOf(column, row)] == Cell.VUOTA;
  }

  /**  Mouse over cell. */
  public synchronized void notifyCellHover(int column, int row) {
    // A CPU still searching when the match is disposed hovers and places nothing.
    if (board == null) return;
    if (column < 0 || row < 0 || column >= width || row >= height) {
      throw new IllegalArgumentException();
    }
    // Occupied cells get no highlight.
    if (board.cells[board.indexOf(column, row)] != Cell.VUOTA) return;
    Mark color =  turn;
    PieceState piece;
    Iterator i = observers.iterator();
    while (i.hasNext()) {
      piece =  (PieceState)i.next();
      // Screens without a board view are skipped.
      if (piece.owner.boardView == null) continue;
      piece.piece = piece.owner.boardView.getCell(column, row);
      if (piece.piece == null) throw new RuntimeException();
      piece.owner.highlightCell(color, piece.piece);
    }
  }

  /** Add observer. */
  public void addObserver(GameObserver observer) {
    if (observer == null) {
      return;
    }
    // Null is ignored, and the set drops duplicates.
    observers.add(observer);
  }

  /**  Place mark for board square. */
  public synchronized void placeMark(int column, int row) {
    if (board == null) return;
    if (column < 0 || row < 0 || column >= width || row >= height) {
      throw new IllegalArgumentException();
    }
    // A taken cell throws instead of being overwritten.
    if (board.cells[board.indexOf(column, row)] != Cell.VUOTA) throw new RuntimeException();
    board.cells[board.indexOf(column, row)] = turn == Mark.CROSS ? Cell.CROSS : Cell.CIRCLE;
    // Observers are told before the win check, so screens show the mark even on the final move.
    notifyMarkPlaced(turn, column, row);
    lastMove.column = column;
    lastMove.row = row;

    // Only lines through the new mark are checked, since any new win must include it.
    boolean hasWinningLine = board.hasWinningLine(board.indexOf(lastMove.column, lastMove.row), turn,  winLength, true);
    // A win on the last free cell counts as a win, not a draw. When the game ends, turn is not
    // switched and no player is prompted.
    if (hasWinningLine || board.getEmptyCells().isEmpty()) {
      GameResult result = GameResult.DRAW;
      if (hasWinningLine) {
        if (turn == Mark.CROSS) {
          result = GameResult.CROSS_WINS;
        } else if (turn == Mark.CIRCLE) {
          result = GameResult.CIRCLE_WINS;
        }
      }
      // Observers get the board's own list, as filled by the win check; on a draw it holds the
      // vertical run through the last cell.
      ArrayList winningLine =  board.winningLine;
      Iterator i = observers.iterator();
      while (i.hasNext()) {
        BoardScreen observer = ((PieceState)i.next()).owner;
        observer.result = result;
        observer.winningLine = winningLine;
        observer.ready = true;
      }
    } else {
      // Turn switches before the panels refresh, so they show the next player.
      turn = turn == Mark.CROSS ? Mark.CIRCLE : Mark.CROSS;
      Iterator i = observers.iterator();
      while (i.hasNext()) {
        BoardScreen observer = ((PieceState)i.next()).owner;
        observer.updateTurnPanel();
      }
      promptCurrentPlayer();
    }
  }

  /**  Notification to score and board of last played mark. */
  public final void notifyMarkPlaced(Mark color, int column, int row) {
    // Called from placeMark while its lock is held.
    PieceState piece;
    Iterator i = observers.iterator();
    while (i.hasNext()) {
      piece = (PieceState)i.next();
      piece.piece = piece.owner.boardView.getCell(column, row);
      if (piece.piece == null) throw new RuntimeException();
      piece.owner.placeMark(color, piece.piece);
    }
  }

  /**  Player type configured for a mark. */
  public PlayerType getPlayerType(Mark mark) {
    // Any mark other than CIRCLE maps to player1.
    if (mark == Mark.CIRCLE) {
      return settings.player2;
    }
    return settings.player1;
  }

  /**  Pauses the random players, whose tick tasks then skip their moves. */
  public void pauseRandomPlayers() {
    // Only AssistBase players carry a paused flag; other players are left as they are.
    if (crossPlayer instanceof AssistBase) {
      ((AssistBase)crossPlayer).paused = true;
    }
    if (circlePlayer instanceof AssistBase) {
      ((AssistBase)circlePlayer).paused = true;
    }
  }

  /** Raise current player. */
  public void promptCurrentPlayer() {
    Player player = null;
    if (turn == Mark.CROSS) {
      player = crossPlayer;
    } else if (turn == Mark.CIRCLE) {
      player =  circlePlayer;
    } else {
      return;
    }
    // Called once after each move that does not end the game, so each such move gives exactly one
    // prompt.
    player.takeTurn();
  }

}
