/*
 * Wraps a DialogConfig as a paywall dialog request; two requests are equal when their configs are
 * equal.
 */
package app.dialogs;

import app.paywall.DialogConfig;

public final class PaywallDialogAction extends DialogAction {
    public final DialogConfig data;

    public PaywallDialogAction(DialogConfig dialogConfig) {
        this.data = dialogConfig;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // data must not be null, because equals, hashCode and the request's use all read it
            // directly.
            return (other instanceof PaywallDialogAction) && this.data.equals(((PaywallDialogAction) other).data);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.data.hashCode();
    }

    public final String toString() {
        return "PaywallDialog(data=" + this.data + ")";
    }
}
