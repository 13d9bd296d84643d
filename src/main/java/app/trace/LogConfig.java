/*
 * Declares the shared Boolean-typed extras key named do_not_log_to_logcat.
 */
package app.trace;

public abstract class LogConfig {
    public static final ExtrasKey doNotLogToLogcat = new ExtrasKey("do_not_log_to_logcat", Boolean.class, false, 0);
}
