package start;

import android.app.Application;
import android.content.Context;

import com.mibefen.sdk.engine.AdSdk;

import org.junit.Test;

import p.haeg.adnetwork.SdkComponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's config (kept 72 hours) and blocked-domains list (kept 2 hours), as a start four days ago stored them, are
 * out of date: the started SDK fetches both anew from the backend and serves the new ones. A class of its own, as
 * the SDK syncs once a process.
 */
public class SdkConfigRefreshTest extends ProgramTest {
    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "bannerAdLevel", 2);
        long fourDaysAgo = System.currentTimeMillis() - 4 * 86_400_000L;
        application.getSharedPreferences("mibefen_sdk", Context.MODE_PRIVATE).edit()
                .putString("sdk_c.json", "{\"adSdks\": {\"applovin\": {\"banner\": {\"obj\": {\"md\": 3}}}}}")
                .putBoolean("ge_sdk_c_exist", true)
                .putLong("sdk_c_last_update", fourDaysAgo)
                .putString("bl_ge.txt", "{\"domains\":{\"old.example\":1}}")
                .putBoolean("ge_bl_exist", true)
                .putLong("bl_last_update", fourDaysAgo)
                .commit();
    }

    @Test
    public void anOutOfDateConfigAndBlockedListAreFetchedAnew() throws Exception {
        click("Accept all");
        run(3);
        assertEquals(2, SdkComponents.INSTANCE.getConfigStore().getAdSdkConfig(AdSdk.APPLOVIN)
                .getJSONObject("banner").getJSONObject("obj").getInt("md"));
        assertTrue(SdkComponents.INSTANCE.getRemoteConfig().getDomains().has("blocked.example"));
        assertFalse(SdkComponents.INSTANCE.getRemoteConfig().getDomains().has("old.example"));
    }
}
