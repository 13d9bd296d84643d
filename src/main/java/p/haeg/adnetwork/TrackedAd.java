package p.haeg.adnetwork;

/** An ad the SDK follows: built for the ad the app handed over, started, and let go when the ad is gone. */
public interface TrackedAd {
    /** Starts following the ad once the adapter is built. */
    void onStartAd();

    Object getAdObject();

    String getAdUnitId();

    void destroy();
}
