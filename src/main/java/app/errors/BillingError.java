/*
 * Carries an int id as a BillingErrorBase with value semantics. Two instances are equal when their
 * ids match, and the hash comes from the id alone. toString prints the id under the label
 * BillingResponseError, for example BillingResponseError(id=7).
 */
package app.errors;

import billing.BillingErrorBase;

/**
 * Billing error with the id of the response.
 */
public final class BillingError extends BillingErrorBase {
    public final int id;

    public BillingError(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BillingError)) return false;
        BillingError that = (BillingError) other;
        return id == that.id;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(id);
    }

    @Override
    public final String toString() {
        return "BillingResponseError(id=" + id + ")";
    }
}
