// Stand-in for the Google Mobile Ads SDK start-up internals that the Application calls (not served by the registry): starts nothing, serves no ad.
package ads;

public final class AdNetworkRegistry {
    public static final AdNetworkRegistry instance = new AdNetworkRegistry();

    public final Flags flags = new Flags();

    public static final class Flags {
        /** Every start-up flag is off. */
        public Object read(Object flag) {
            return Boolean.FALSE;
        }
    }
}
