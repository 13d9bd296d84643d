package start;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.ads.HbAdView;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 54: with banner ads on for every reader (remote config), the home feed holds an ad slot where the backend's
 * section puts its ad item; the slot requests a banner on the program's ad unit with the item's targeting and hands
 * the banner to the ad-quality SDK, which will analyse it on display.
 */
@Config(shadows = FeedAdTest.AdRequests.class)
public class FeedAdTest extends ProgramTest {
    private static final List<String> log = new ArrayList<>();

    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "bannerAdLevel", 2);
        Timber.plant(new Timber.DebugTree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
    }

    @Test
    public void theFeedsAdSlotRequestsItsBannerAndHandsItToTheQualitySdk() throws Exception {
        click("Accept all");
        run(3);
        HbAdView slot = find(activity.getWindow().getDecorView());
        assertNotNull("no ad slot in the feed", slot);
        assertEquals(2, ((RecyclerView) slot.getParent()).getChildAdapterPosition(slot));

        AdManagerAdView banner = AdRequests.banner;
        AdManagerAdRequest request = AdRequests.request;
        assertNotNull("no banner request", request);
        assertEquals("/NETWORK_CODE/Examplenews_app_android_phone/home/feed_1", banner.getAdUnitId());
        Bundle targeting = request.getCustomTargeting();
        assertEquals("home,Examplenews_app_android_phone", targeting.getString("kw"));
        assertEquals("ressort", targeting.getString("doc"));
        assertEquals("2", targeting.getString("tile"));
        assertEquals("https://www.news.example/home", request.getContentUrl());
        assertEquals(2, banner.getAdSizes().length);
        assertTrue(log.toString(), log.contains("MibeFen SDK onAdAnalyzed, result: The ad will be analyzed when it is displayed"));
    }

    private static HbAdView find(View view) {
        if (view instanceof HbAdView) {
            return (HbAdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HbAdView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Keeps the last banner request the program makes (the ad service fills none). */
    @Implements(AdManagerAdView.class)
    public static class AdRequests extends ShadowViewGroup {
        static AdManagerAdView banner;
        static AdManagerAdRequest request;
        @RealObject
        private AdManagerAdView view;

        @Implementation
        protected void loadAd(AdManagerAdRequest request) {
            banner = view;
            AdRequests.request = request;
        }
    }
}
