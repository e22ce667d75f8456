package game.connect;

public class Position { 

  /** Row position. */
  public int row;

  /**  Column position. */
  public int column;

  /** New position. */
  public Position(int column, int row) {
    // The parameters come column first, then row, the reverse of the field order.
    this.column = column;
    this.row = row;
  }

}
