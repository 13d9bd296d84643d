// Stand-in for the Google Mobile Ads SDK start-up internals that the Application calls (not served by the registry): starts nothing, serves no ad.
package ads;

public final class AdInitializationListener {
    private final MobileAdsSettingManager manager;

    public AdInitializationListener(MobileAdsSettingManager manager, int kind) {
        this.manager = manager;
    }

    void onInitialized() {
    }
}
