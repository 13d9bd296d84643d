package app.tracing;

/**
 * Keys are compared by identity, so code must use this exact instance.
 */
public abstract class LogFlags {
  /** Key for the do_not_log_to_logcat flag. */
  public static final LogTagKey doNotLogToLogcat =
      new LogTagKey("do_not_log_to_logcat", Boolean.class, false, 0);
}
