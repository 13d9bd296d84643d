/*
 * Paywall state carrying an error message, with equality and hashing based only on that message.
 */
package app.paywall;

import app.compose.ComposeNodeHelper;

public final class ErrorState extends PaywallState {
    public final String message;

    public ErrorState(String str) {
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        return this.message.equals(((ErrorState) obj).message);
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // For the message "timeout" this yields "Error(message=timeout)".
        return ComposeNodeHelper.concat("Error(message=", this.message, ")");
    }
}
