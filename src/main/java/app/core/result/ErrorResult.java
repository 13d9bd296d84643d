/*
 * Holds a failure's exception together with a flag saying whether the caller may recover from it.
 */
package app.core.result;

public final class ErrorResult {
    public final Throwable exception;
    public final boolean recoverable;

    public ErrorResult(Exception exception, boolean recoverable) {
        this.recoverable = recoverable;
        this.exception = exception;
    }
}
