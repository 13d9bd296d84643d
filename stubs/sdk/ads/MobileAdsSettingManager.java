// Stand-in for the Google Mobile Ads SDK start-up internals that the Application calls (not served by the registry): starts nothing, serves no ad.
package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.aq;

public final class MobileAdsSettingManager {
    private static final MobileAdsSettingManager INSTANCE = new MobileAdsSettingManager();

    public final Object stateLock = new Object();
    public final Object managerLock = new Object();
    public boolean isInitializing;
    public boolean isInitialized;
    public Client managerClient;
    public AdFormatLoader interstitialLoader;
    public AdFormatLoader rewardedLoader;
    public AdFormatLoader appOpenLoader;

    public static MobileAdsSettingManager getInstance() {
        return INSTANCE;
    }

    public void connectClient(Context context) {
        managerClient = new Client();
    }

    /**
     * Only flips the two flags and calls the client's listener, whose onInitialized is empty here,
     * so no SDK is started, unlike the Mobile Ads start-up.
     */
    public void initializeSdk() {
        isInitializing = false;
        isInitialized = true;
        if (managerClient != null && managerClient.initializationListener != null) {
            managerClient.initializationListener.onInitialized();
        }
    }

    public static final class Client {
        AdInitializationListener initializationListener;

        public void setInitializationListener(AdInitializationListener listener) {
            initializationListener = listener;
        }

        public void attachHandler(aq handler) {
        }
    }
}
