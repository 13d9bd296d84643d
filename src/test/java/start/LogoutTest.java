package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.prirador.live.R;
import com.prirador.live.ui.account.AccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user logs out on the account screen; the logout page's redirect reaches LogoutActivity through
 * its filter; the session is cleared and the drawer shows logged out.
 */
public class LogoutTest extends SignedInTest {
    @Test
    public void logoutClearsTheSession() throws Exception {
        logOut(false);
    }

    /** Closing the logout page before it returns counts as logged out too. */
    @Test
    public void closedLogoutPageStillLogsOut() throws Exception {
        logOut(true);
    }

    private void logOut(boolean closePageEarly) throws Exception {
        // The settings' account section opens this screen for a signed-in user (SettingsViewModel.resolveSettingsIntent).
        Activity accountScreen = open(new Intent(activity, AccountActivity.class));
        run(1);
        assertTrue(ComposeTaps.click(accountScreen.getWindow().getDecorView(), "Abmelden"));
        run(1);
        Activity caller = shadowOf(accountScreen).peekNextStartedActivityForResult() != null ? accountScreen : activity;
        Intent logout = shadowOf(caller).getNextStartedActivityForResult().intent;
        // The logout page in the browser returns to LogoutActivity, which hands its result to the caller.
        ActivityController<? extends Activity> logoutScreen = Robolectric.buildActivity(
                Class.forName(logout.getComponent().getClassName()).asSubclass(Activity.class), logout).setup();
        if (closePageEarly) {
            logoutScreen.get().onBackPressed();
        } else {
            // the OS hands the page's redirect to the running LogoutActivity (its filter; singleTask: a new intent)
            Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("example.newsapp.logout:/oauth2redirect"))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo receiver = accountScreen.getPackageManager().resolveActivity(redirect, 0);
            assertEquals(logout.getComponent().getClassName(), receiver.activityInfo.name);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, receiver.activityInfo.launchMode);
            logoutScreen.newIntent(redirect);
            assertEquals(Activity.RESULT_OK, shadowOf(logoutScreen.get()).getResultCode());
        }
        shadowOf(caller).receiveResult(logout, shadowOf(logoutScreen.get()).getResultCode(), null);
        run(2);
        assertTrue(accountScreen.isFinishing());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                .getString("authState", null));
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                .getString("userName", null));
    }
}
