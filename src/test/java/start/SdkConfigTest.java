package start;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.mibefen.sdk.engine.AdSdk;

import org.junit.Test;

import p.haeg.adnetwork.ConfigCoroutineSynchronizerKt;
import p.haeg.adnetwork.SdkComponents;
import p.haeg.adnetwork.SyncStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The ad-quality SDK's config: started from the program's start (the feed's banner once consent is given:
 * MibeFenManager → MibeFen.initialize), the SDK syncs its config (SdkConfigStore) from its API, which its "apiUrl"
 * setting points at the local backend, and stores it; then its blocked-domains list (RemoteConfig), from the same API.
 */
public class SdkConfigTest extends ProgramTest {
    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "bannerAdLevel", 2);
    }

    @Test
    public void theStartedSdkSyncsItsConfigAndBlockedDomainsFromTheBackendAndStoresThem() throws Exception {
        click("Accept all");
        run(3);
        SharedPreferences sdk = activity.getSharedPreferences("mibefen_sdk", Context.MODE_PRIVATE);
        assertTrue(sdk.getBoolean("ge_sdk_c_exist", false));
        assertTrue(sdk.getLong("sdk_c_last_update", 0) > 0);
        assertTrue(sdk.getString("sdk_c.json", "").contains("\"applovin\""));
        assertEquals(2, SdkComponents.INSTANCE.getConfigStore().getAdSdkConfig(AdSdk.APPLOVIN)
                .getJSONObject("banner").getJSONObject("obj").getInt("md"));
        // then its blocked-domains list (RemoteConfig, the backend's "bl/android"): stored and read, and the pass
        // completes (the loop waits for its next one)
        assertTrue(sdk.getBoolean("ge_bl_exist", false));
        assertTrue(sdk.getString("bl_ge.txt", "").contains("\"blocked.example\""));
        assertTrue(SdkComponents.INSTANCE.getRemoteConfig().getDomains().has("blocked.example"));
        assertEquals(SyncStatus.SUCCESS_PERIODIC, ConfigCoroutineSynchronizerKt.getSyncStatus());
    }
}
