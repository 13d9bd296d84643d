/*
 * Stores an SDK config before the program starts, then gives consent so that the ad SDK starts and
 * its download fails. It checks the log, the unchanged preference and two reads of the config.
 */
package start;

import android.app.Application;
import android.content.Context;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import p.haeg.adapter.AppLovinConfig;
import p.haeg.adnetwork.AdSdkRegistry;
import p.haeg.adnetwork.SdkComponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's config endpoint setting names nothing the backend serves (a 404): the SDK logs the failed download and goes
 * on with the config an earlier start stored, which configures its banner lookups.
 */
public class SdkConfigUnreachableTest extends ProgramTest {
    /**
     * Here the banner's md is 3, while the backend's bannerAdLevel of 2 yields md 2. A 3 read back
     * therefore shows the stored config served, not a download.
     */
    private static final String STORED = "{\"adSdks\": {\"applovin\": {\"banner\": {\"obj\": {\"md\": 3}}}}}";

    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "bannerAdLevel", 2);
        AdHost.storeSdkConfig(application, STORED);
    }

    @Test
    public void aFailedDownloadIsLoggedAndTheStoredConfigServes() throws Exception {
        click("Accept all");
        run(3);
        assertTrue(ShadowLog.getLogsForTag("MibeFen").stream().anyMatch(log ->
                log.msg.contains("SDK Config Failed, Already Have SDK Config? true")));
        assertEquals(STORED, activity.getSharedPreferences("mibefen_sdk", Context.MODE_PRIVATE).getString("sdk_c.json", ""));
        assertEquals(3, SdkComponents.INSTANCE.getConfigStore().getAdSdkConfig(AdSdk.APPLOVIN)
                .getJSONObject("banner").getJSONObject("obj").getInt("md"));
        // Reading through the registry's typed AppLovinConfig shows the stored JSON reached the
        // banner setup, not only the config store.
        assertEquals(3, ((AppLovinConfig) AdSdkRegistry.getInstance().getConfig(AdSdk.APPLOVIN, AdFormat.BANNER))
                .getBannerDetails().getMd());
    }
}
