package app.errors;

/**
 * Checked exception that carries another throwable as its cause.
 */
public class WrappedException extends Exception { 

  /** Wrap an exception. */
  public WrappedException(Throwable t) {
    super(t);
  }

}
