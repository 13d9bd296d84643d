/*
 * Carries an int code as a SetupErrorBase with value semantics. Equality and hash depend on the
 * code only. For a code of 3, toString gives Setup(code=3).
 */
package app.errors;

/**
 * Setup error with its code.
 */
public final class SetupError extends SetupErrorBase {
    public final int code;

    public SetupError(int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SetupError)) return false;
        var that = (SetupError) other;
        return code == that.code;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(code);
    }

    @Override
    public final String toString() {
        return "Setup(code=" + code + ")";
    }
}
