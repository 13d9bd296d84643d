// Stand-in for the Google Mobile Ads SDK start-up internals that the Application calls (not served by the registry): starts nothing, serves no ad.
package ads;

public final class AdInitTask implements Runnable {
    private final MobileAdsSettingManager manager;

    public AdInitTask(MobileAdsSettingManager manager, int kind) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.initializeSdk();
    }
}
