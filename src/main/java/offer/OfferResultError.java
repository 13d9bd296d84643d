/*
 * Single shared OfferResult value for the error case, reached through Instance.
 */
package offer;

public final class OfferResultError extends OfferResult {
    public static final OfferResultError Instance = new OfferResultError();
}
