package start;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 29: logged out, the drawer's "Mein Konto" starts the OAuth sign-in in the device browser at the backend's
 * authorize page for the app's client (the code-for-token exchange needs https and cannot finish here).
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
}
