/*
 * Opens drawer items and checks the intents Robolectric recorded. "Hilfe & FAQ" must start the
 * app's web view activity with SettingsUrl's FAQ address in "extra_url". "Impressum" must start an
 * ACTION_VIEW intent for the imprint address, but only once the package manager resolves that
 * intent to some activity.
 */
package start;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;

import util.SettingsUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's "Hilfe & FAQ" opens the FAQ page in the app's web view; "Impressum" needs a browser. */
public class SettingsLinksTest extends ProgramTest {

    @Test
    public void faqOpensTheFaqPageInTheWebView() throws Exception {
        SettingsScreens.openDrawer(activity);
        click("Hilfe & FAQ");
        run(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui._common.HbWebViewActivity", started.getComponent().getClassName());
        assertEquals(SettingsUrl.SETTINGS_FAQ.getUrl(), started.getStringExtra("extra_url"));
    }

    /** Without a browser the imprint tap opens nothing (and the app runs on); with one it opens the imprint page. */
    @Test
    public void imprintOpensInABrowserOnlyWhenOneIsInstalled() throws Exception {
        // With activity checks on, starting an intent that no activity resolves fails, as it does
        // on a device without a browser.
        shadowOf(activity.getApplication()).checkActivities(true);
        SettingsScreens.openDrawer(activity);
        click("Impressum");
        run(1);
        // Nothing started, and the test goes on, so the app copes with the failed start.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A browser only for this test: its ResolveInfo is registered for exactly the ACTION_VIEW
        // intent carrying the imprint URI, so the second tap resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(SettingsUrl.SETTINGS_IMPRINT.getUrl()));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        click("Impressum");
        run(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent must carry the same action and data as the registered one.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(SettingsUrl.SETTINGS_IMPRINT.getUrl(), started.getDataString());
    }
}
