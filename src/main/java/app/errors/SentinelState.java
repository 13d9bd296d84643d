/*
 * Provides two shared BillingErrorBase instances, primary and secondary. They carry no data and
 * differ only by identity.
 */
package app.errors;

import billing.BillingErrorBase;

public final class SentinelState extends BillingErrorBase {
    public static final SentinelState primary = new SentinelState();
    public static final SentinelState secondary = new SentinelState();
}
