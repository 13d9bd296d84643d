/*
 * Carries an int response code as a GeneralErrorBase with value semantics. Instances with the same
 * code are equal and hash alike. For a code of 404, toString gives GeneralError(responseCode=404).
 */
package app.errors;

/**
 * General error with its response code.
 */
public final class GeneralError extends GeneralErrorBase {
    public final int responseCode;

    public GeneralError(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GeneralError)) return false;
        GeneralError that = (GeneralError) other;
        return responseCode == that.responseCode;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(responseCode);
    }

    @Override
    public final String toString() {
        return "GeneralError(responseCode=" + responseCode + ")";
    }
}
