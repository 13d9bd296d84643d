/*
 * Before the application starts, a fake browser package is installed in Robolectric's package
 * manager, with a VIEW filter for browsable http and https links. Logged out, the test clicks the
 * home teaser's bookmark button and takes the next activity the application started. It checks
 * that the "authIntent" extra of that activity is aimed at the fake browser and at the backend's
 * authorize path.
 */
package start;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Logged out, a teaser's bookmark button starts the sign-in (the bookmark is kept per signed-in user). */
public class BookmarkButtonTest extends ProgramTest {

    /** The device's web browser, which the sign-in opens (the app picks it as it starts; StartRunner calls this then). */
    static void beforeApplication(Application application) {
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.versionName = "1";
        browser.signatures = new Signature[] {new Signature(new byte[] {1})};
        ShadowPackageManager packages = shadowOf(application.getPackageManager());
        packages.installPackage(browser);
        ComponentName component = new ComponentName(browser.packageName, browser.packageName + ".Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // The activity is registered first, since the filter is then attached to that existing
        // component.
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void loggedOutBookmarkStartsSignIn() throws Exception {
        activity.findViewById(activity.getResources().getIdentifier("articleBookmark", "id", activity.getPackageName())).performClick();
        run(2);
        // Robolectric's record of started activities is read after the run, so it holds the start
        // the click triggered.
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started screen carries the browser page to open as a parcelable extra.
        Intent page = signIn.getParcelableExtra("authIntent");
        assertEquals("org.example.browser", page.getPackage());
        // Only the part before the query string is compared, so the query parameters may vary. The
        // port is that of the running backend.
        assertEquals("http://localhost:" + backend.port() + "/oauth2/authorize", page.getData().toString().split("\\?")[0]);
    }
}
