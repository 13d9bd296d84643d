package start;

import android.app.Application;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.ads.HbAdView;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A banner level in the remote config that this app does not know (a newer config's): the home feed shows its
 * teasers without the section's ad slot, and no banner is asked for.
 */
@Config(shadows = FeedAdTest.AdRequests.class)
public class UnknownBannerAdLevelTest extends ProgramTest {

    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "bannerAdLevel", 3);
    }

    @Test
    public void feedShowsNoAdSlot() throws Exception {
        click("Accept all");
        run(3);
        assertTrue(texts().toString(), texts().contains("Windpark Nordkante liefert ersten Strom"));
        assertNull(find(activity.getWindow().getDecorView(), v -> v instanceof HbAdView));
        assertNull(FeedAdTest.AdRequests.request);
    }
}
