package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.prirador.live.R;

import net.openid.appauth.AuthorizationException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 29: logged out, the drawer's "Mein Konto" starts the OAuth sign-in in the device browser at the backend's
 * authorize page for the app's client (the code-for-token exchange needs https and cannot finish here); when the
 * sign-in page answers with an error (access refused), the program shows its error message.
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
