/*
 * Drives the program's drawer to its rating and feedback entries and checks which intents the taps
 * start, read from Robolectric's record of the activity's started intents. Each test opens the
 * drawer through SettingsScreens and taps by shown text with the inherited click. It then lets the
 * main looper and the network threads run for one second before it takes the next started
 * activity.
 */
package start;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's "App bewerten" opens the app's store page; "Feedback senden" needs a mail app. */
public class RateAppTest extends ProgramTest {

    @Test
    public void rateOpensTheStorePageOfThisApp() throws Exception {
        SettingsScreens.openDrawer(activity);
        click("App bewerten");
        run(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The expected page is built from the running package name, so it follows whatever
        // application id the test build has.
        assertEquals("market://details?id=" + activity.getPackageName(), started.getDataString());
    }

    /** Without a mail app the feedback tap opens nothing (and the app runs on); with one it writes to the service. */
    @Test
    public void feedbackOpensAMailToTheServiceOnlyWithAMailApp() throws Exception {
        // With checking on, Robolectric will not record a start for an intent that no activity
        // resolves, so an empty queue after the first tap shows no mail intent went out.
        shadowOf(activity.getApplication()).checkActivities(true);
        SettingsScreens.openDrawer(activity);
        click("Feedback senden");
        run(1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "org.example.mail";
        mailApp.activityInfo.name = "org.example.mail.Compose";
        // The resolver is registered for a SENDTO intent with a bare mailto: address, so the
        // second tap finds a mail app only if the program's intent matches that one.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        click("Feedback senden");
        run(1);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The recipient is compared with the app's own string resource, so changing that resource
        // moves the expected address with it.
        assertArrayEquals(new String[] {activity.getString(com.prirador.live.R.string.hb_service_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback zur App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
