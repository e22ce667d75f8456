package app.accessors;

/**
 * Abstract getter and setter for a value of one declared class.
 */
public abstract class TypedAccessor { 

  /** Value type. */
  public Class type;

  /** Set value. */
  public abstract void setValue(Object value);

  /** Get value. */
  public abstract Object getValue();

  /** Create typed accessor. */
  public TypedAccessor(Class type) {
    if (type == null) {
      throw new IllegalArgumentException();
    }
    this.type = type;
  }

  /** Set value after checking its type. */
  public void setValueChecked(Object value) {
    // The runtime class must equal type exactly, so both null and subclass instances are rejected.
    if (value == null || value.getClass() != type) {
      throw new IllegalArgumentException();
    }
    setValue(value);
  }

  /** Other names for an immediate write. */
  public void set(float value) { setValueChecked(Float.valueOf(value)); }
  public void setTarget(float value) { setValueChecked(Float.valueOf(value)); }
  public void setStartValue(Object value) { setValueChecked(value); }

}
