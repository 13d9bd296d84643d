// Stand-in for the AdMost SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package admost.sdk.base;

public final class AdMost {
    private AdMost() {
    }

    private static final AdMost INSTANCE = new AdMost();

    public static AdMost getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "0.0.0";
    }
}
