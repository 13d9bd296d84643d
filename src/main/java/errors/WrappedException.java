package errors;

/** An unchecked exception carrying a message, as ThrowHelper.throwWrappedException throws it. */
public class WrappedException extends RuntimeException {
    public WrappedException(String message) {
        super(message);
    }
}
