package app.time;

/**
 * Units that TimeSpan converts to nanoseconds. A month is a fixed day count, and a year is 365
 * days.
 */
public enum DurationUnit { 

  /** 1 year. */
  YEAR,

  /** Month with 31 days. */
  MONTH_31_DAYS,

  /** Month with 30 days. */
  MONTH_30_DAYS,

  /** Month with 29 days. */
  MONTH_29_DAYS,

  /** Month with 28 days. */
  MONTH_28_DAYS,

  /** 1 week. */
  WEEK,

  /** 1 day. */
  DAY,

  /** 1 hour. */
  HOUR,

  /** 1 minute. */
  MINUTE,

  /** 1 second. */
  SECOND,

  /** 1 millisecond. */
  MILLISECOND,

  /** 1 microsecond. */
  MICROSECOND,

  /** 1 nanosecond. */
  NANOSECOND

}
