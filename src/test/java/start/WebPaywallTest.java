package start;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web paywall: with the backend's remote config switching the Composer paywall on (featComposerGoogle) and the
 * reader's consent, a premium article asks Piano Composer for its experience; the backend's experience names a
 * paywall template, which the article shows in place of the native paywall. The phone is held landscape: the paywall
 * starts below the article's first screen, and the web paywall is ready before the reader scrolls to it (one that
 * arrives while the paywall is in view does not replace it).
 */
@Config(qualifiers = "w800dp-h360dp-land-xhdpi", shadows = PageLoadingWebView.class)
public class WebPaywallTest extends SignedInTest {
    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "featComposerGoogle", true);
    }

    @Test
    public void premiumArticleShowsTheComposersPaywall() throws Exception {
        click("Accept all");
        run(2);
        Links.open(main, "https://www.news.example/cmsId/1003.html");
        run(5);
        // the reader scrolls down the article until the paywall
        RecyclerView article = activity.findViewById(com.prirador.live.R.id.recyclerView);
        View web = null;
        for (int item = 0; web == null && item < article.getAdapter().getItemCount(); item++) {
            article.scrollToPosition(item);
            run(1);
            web = find(activity.getWindow().getDecorView(), v -> v instanceof WebView && v.isShown());
        }
        assertNotNull(texts().toString(), web);
        assertTrue(shadowOf((WebView) web).getLastLoadedUrl(), shadowOf((WebView) web).getLastLoadedUrl().endsWith("/files/composer-paywall.html"));
        assertFalse(texts().toString(), texts().contains("Jetzt testen"));
    }
}
