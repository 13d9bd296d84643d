// Stand-in for the Bigo Ads SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package sg.bigo.ads;

public final class BigoAdSdk {
    private BigoAdSdk() {
    }

    public static String getSDKVersionName() {
        return "0.0.0";
    }
}
