package app.errors;

/**
 * Checked exception, created with or without an underlying cause.
 */
public class PlainException extends Exception { 

  /** Plain checked exception. */
  public PlainException() {}

  /** Plain checked exception with cause. */
  public PlainException(Throwable t) {
    super(t);
  }

}
