package start;

import android.app.Application;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.HbAdView;
import timber.log.Timber;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * With banner and swipe ads on (remote config) and the reader's consent, the home feed holds an ad slot where
 * the backend's section puts its ad item and an article one where its body does; each slot requests a banner on the
 * program's ad unit with the item's targeting and hands it to the ad-quality SDK, which will analyse it on display.
 * Once the ressort index refreshes, swipe ad pages stand between the ressorts and request the full-screen swipe
 * interstitial, which the ad-quality SDK also gets; the ad service fills none, and the empty swipe page leaves.
 */
@Config(shadows = FeedAdTest.AdRequests.class)
public class FeedAdTest extends ProgramTest {
    private static final List<String> log = new ArrayList<>();

    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "bannerAdLevel", 2);
        backend.setMeta("remote-config", "enableSwipeAds", true);
        Timber.plant(new Timber.DebugTree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
    }

    @Test
    public void feedAndArticleAdSlotsRequestTheirBannersAndHandThemToTheQualitySdk() throws Exception {
        click("Accept all");
        run(3);
        HbAdView slot = (HbAdView) find(activity.getWindow().getDecorView(), v -> v instanceof HbAdView);
        assertNotNull("no ad slot in the feed", slot);
        assertEquals(2, ((RecyclerView) slot.getParent()).getChildAdapterPosition(slot));
        assertRequest("home/feed_1", "ressort", "home,Examplenews_app_android_phone");
        assertEquals("https://www.news.example/home", AdRequests.request.getContentUrl());
        assertEquals(2, AdRequests.banner.getAdSizes().length);
        assertTrue(log.toString(), log.contains("MibeFen SDK onAdAnalyzed, result: The ad will be analyzed when it is displayed"));

        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        assertRequest("wirtschaft/article_1", "article", "wirtschaft,Examplenews_app_android_phone");
    }

    @Test
    public void swipeAdPagesStandBetweenTheRessortsAfterConsent() throws Exception {
        click("Accept all");
        run(3);
        ViewPager2 pager = (ViewPager2) find(activity.getWindow().getDecorView(), v -> v instanceof ViewPager2);
        assertEquals(4, pager.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10));
        run(3);
        assertEquals(6, pager.getAdapter().getItemCount());
        pager.setCurrentItem(1, false);
        run(2);
        long analyzed = log.stream().filter(m -> m.startsWith("MibeFen SDK onAdAnalyzed")).count();
        pager.setCurrentItem(2, false);
        run(3);
        assertRequest("swipe/openingpage", "swipe", "iqadtileFull,nospa,enozqi,digtransform,Examplenews_app_android_phone");
        assertTrue(log.stream().filter(m -> m.startsWith("MibeFen SDK onAdAnalyzed")).count() > analyzed);
        // none is served: each swipe page leaves as its request comes back empty
        assertEquals(4, pager.getAdapter().getItemCount());
    }

    private static void assertRequest(String adUnit, String doc, String keywords) {
        AdManagerAdRequest request = AdRequests.requests.get("/NETWORK_CODE/Examplenews_app_android_phone/" + adUnit);
        assertNotNull(adUnit + " not asked for: " + AdRequests.requests.keySet(), request);
        Bundle targeting = request.getCustomTargeting();
        assertEquals(doc, targeting.getString("doc"));
        assertEquals(keywords, targeting.getString("kw"));
    }

    /** Keeps the last banner request the program makes and hands it on to the ad service (which fills none). */
    @Implements(AdManagerAdView.class)
    public static class AdRequests extends ShadowViewGroup {
        static AdManagerAdView banner;
        static AdManagerAdRequest request;
        static final Map<String, AdManagerAdRequest> requests = new HashMap<>();
        @RealObject
        private AdManagerAdView view;

        @Implementation
        protected void loadAd(AdManagerAdRequest request) {
            banner = view;
            AdRequests.request = request;
            requests.put(view.getAdUnitId(), request);
            reflector(Loader.class, view).loadAd(request);
        }
    }

    @ForType(AdManagerAdView.class)
    interface Loader {
        @Direct
        void loadAd(AdManagerAdRequest request);
    }
}
