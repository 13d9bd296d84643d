package start;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import com.prirador.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 47: drawer → Einstellungen → Dunkelmodus → "Dunkel" switches the app's night mode to dark. */
public class DarkModeTest extends ProgramTest {

    @Test
    public void choosingDarkSwitchesTheAppToNightMode() throws Exception {
        activity.findViewById(R.id.settings).performClick();
        SettingsDrawerTest.drawFrames(activity.getWindow().getDecorView());
        ComposeClick.click(activity.getWindow().getDecorView(), "Einstellungen");
        run(1);
        Activity detail = open(shadowOf(activity).getNextStartedActivity());
        assertTrue(ComposeClick.click(detail.getWindow().getDecorView(), "Dunkelmodus"));
        run(1);
        Activity darkMode = open(shadowOf(detail).getNextStartedActivity());
        assertTrue(ComposeClick.click(darkMode.getWindow().getDecorView(), "Dunkel"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    private static Activity open(Intent intent) throws InterruptedException {
        Activity opened = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        run(1);
        return opened;
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
