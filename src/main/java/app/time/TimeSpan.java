package app.time;

/**
 * Length of time stored as a signed count of nanoseconds.
 */
public class TimeSpan { 

  /** Time span in nanoseconds. */
  public long nanos = 0;

  /**  Create a time span. */
  public TimeSpan(){};

  /**  Create a time span. */
  public TimeSpan(long amount, DurationUnit type) {
    setAmount(amount, type);
  }

  /** Create a timespan. */
  public TimeSpan(float amount, DurationUnit type) {
    setAmount(amount, type);
  }

  /**  Create a copy of a time span. */
  public TimeSpan(TimeSpan timeSpan) {
    this.nanos = timeSpan.nanos;
  }

  /** Set type and amount of time span. */
  public void setAmount(float amount, DurationUnit type) {
    long value = -1;
    // A null unit makes this switch throw a NullPointerException.
    switch (type) {
    case NANOSECOND:
      // Products are computed in float, so only about 7 significant digits survive before the cast
      // truncates toward zero. For example, 1.5 SECOND gives exactly 1500000000.
      value = (long)(amount);
      break;
    case MICROSECOND:
      value = (long)(amount * 1e3f);
      break;
    case MILLISECOND:
      value = (long)(amount * 1e6f);
      break;
    case SECOND:
      value = (long)(amount * 1e9f);
      break;
    case MINUTE:
      value = (long)(amount * 6e10f);
      break;
    case HOUR:
      value = (long)(amount * 3.6e12f);
      break;
    case DAY:
      value = (long)(amount * 8.64e13f);
      break;
    case WEEK:
      value = (long)(amount * 6.048e14f);
      break;
    case MONTH_28_DAYS:
      value = (long)(amount * 2.4192e15f);
      break;
    case MONTH_29_DAYS:
      value = (long)(amount * 2.5056e15f);
      break;
    case MONTH_30_DAYS:
      value = (long)(amount * 2.592e15f);
      break;
    case MONTH_31_DAYS:
      value = (long)(amount * 2.6784e15f);
      break;
    case YEAR:
      // 1 YEAR is 3.1536e16 ns, so about 292 years fit in a long; larger products saturate at
      // Long.MAX_VALUE when cast.
      value = (long)(amount * 3.1536e16f);
      break;
    }
    nanos = value;
  }

  /**  Time span in seconds. */
  public float getSeconds() {
    // Float division; for example, 2500000000 nanos gives 2.5 seconds.
    return nanos / 1e9f;
  }

  /**  Time span in milliseconds. */
  public float getMillis() {
    return nanos / 1e6f;
  }

  /** Compare to another time span. */
  public int compareTo(TimeSpan timeSpan) {
    if (timeSpan == null) {
      throw new IllegalArgumentException();
    }
    // Ordering uses nanos alone; a null argument is rejected rather than treated as smallest.
    if (nanos > timeSpan.nanos) {
      return 1;
    }
    if (nanos < timeSpan.nanos) {
      return -1;
    }
    return 0;
  }

  /** Subtract a time span from this one. */
  public void subtract(TimeSpan timeSpan) {
    // Changes this span in place, and the result may become negative.
    nanos -= timeSpan.nanos;
  }

}
