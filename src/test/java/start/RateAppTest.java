package start;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 50: the drawer's "App bewerten" opens the app's store page. */
public class RateAppTest extends ProgramTest {

    @Test
    public void rateOpensTheStorePageOfThisApp() throws Exception {
        SettingsScreens.openDrawer(activity);
        click("App bewerten");
        run(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), started.getDataString());
    }
}
