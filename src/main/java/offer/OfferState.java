/*
 * Has no fields, so any two OfferState objects are equal, each hashes to 0, and toString always
 * reports subscriptionInfo as null.
 */
package offer;

public final class OfferState {
    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof OfferState;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "OfferState(subscriptionInfo=null)";
    }
}
