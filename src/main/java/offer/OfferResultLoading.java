/*
 * Single shared OfferResult value for the loading case, reached through Instance.
 */
package offer;

public final class OfferResultLoading extends OfferResult {
    public static final OfferResultLoading Instance = new OfferResultLoading();
}
