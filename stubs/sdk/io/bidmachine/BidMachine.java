// Stand-in for the BidMachine SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package io.bidmachine;

public final class BidMachine {
    private BidMachine() {
    }

    public static final String VERSION = String.valueOf("0.0.0");
}
