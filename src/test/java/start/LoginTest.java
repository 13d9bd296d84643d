package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.prirador.live.R;

import net.openid.appauth.AuthorizationException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logged out, the drawer's "Mein Konto" starts the OAuth sign-in through AppAuth's activities in the device
 * browser at the backend's authorize page for the app's client; the page's redirect with a code, handed by the OS to
 * AppAuth's receiver, signs the user in (the code is exchanged at the backend); when the sign-in page answers with an
 * error (access refused), the program shows its error message. A premium article's paywall offer ("Jetzt testen")
 * starts the same sign-in for a reader who is signed out.
 */
public class LoginTest extends ProgramTest {

    static void beforeApplication(Application application) {
        BookmarkButtonTest.beforeApplication(application);
    }

    @Test
    public void accountEntryStartsAuthorization() throws Exception {
        SettingsScreens.openDrawer(activity);
        click("Mein Konto");
        run(2);
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri page = ((Intent) signIn.getParcelableExtra("authIntent")).getData();
        assertEquals("http://localhost:" + backend.port() + "/oauth2/authorize", page.toString().split("\\?")[0]);
        assertEquals("OAUTH_CLIENT_ID", page.getQueryParameter("client_id"));
    }

    @Test
    public void paywallOfferStartsAuthorization() throws Exception {
        click("politik");
        run(3);
        click("Bürgeramt testet Terminvergabe mit KI");
        run(5);
        scrollToEnd(activity.findViewById(R.id.recyclerView));
        click("Jetzt testen");
        run(2);
        Intent signIn = nextStarted(started -> started.hasExtra("authIntent"));
        assertNotNull("no sign-in started", signIn);
        assertTrue(((Intent) signIn.getParcelableExtra("authIntent")).getData().toString().contains("/oauth2/authorize"));
    }

    @Test
    public void signInRedirectSignsTheUserIn() throws Exception {
        backend.signIn("new-user-token", "acc-new", "neu@example.org");
        backend.issueTokenGrant("code-1", "new-user-token");
        // as on a device, a started activity must be declared
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SettingsScreens.openDrawer(activity);
        click("Mein Konto");
        run(2);
        Intent management = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent page = management.getParcelableExtra("authIntent");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        ActivityController<? extends Activity> signIn = Robolectric.buildActivity(
                Class.forName(management.getComponent().getClassName()).asSubclass(Activity.class), management).setup();
        // the sign-in page redirects; the OS hands the redirect to the activity whose filter takes it
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("example.newsapp:/oauth2redirect?code=code-1&state="
                + page.getData().getQueryParameter("state"))).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo receiver = activity.getPackageManager().resolveActivity(redirect, 0);
        Activity received = Robolectric.buildActivity(Class.forName(receiver.activityInfo.name).asSubclass(Activity.class),
                redirect.setClassName(receiver.activityInfo.packageName, receiver.activityInfo.name)).setup().get();
        signIn.pause().newIntent(shadowOf(received).getNextStartedActivity()).resume();
        shadowOf(activity).receiveResult(management, shadowOf(signIn.get()).getResultCode(),
                shadowOf(signIn.get()).getResultIntent());
        run(3);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", 0)
                .getString("authState", "").contains("new-user-token"));
        SettingsScreens.openDrawer(activity);
        assertTrue(texts().toString(), texts().contains("neu@example.org"));
        // the signing line above the version names what it is, no sign-in
        assertTrue(texts().toString(), texts().contains("App-Version") && !texts().contains("Anmelden"));
    }

    @Test
    public void refusedSignInShowsAnError() throws Exception {
        SettingsScreens.openDrawer(activity);
        click("Mein Konto");
        run(2);
        // AppAuth hands the sign-in page's redirect "error=access_denied" back to the activity that asked
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
                AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED.toIntent());
        run(2);
        assertTrue(texts().toString(), texts().contains(activity.getString(R.string.error_toast_default)));
    }
}
