package start;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 47: drawer → Einstellungen → Dunkelmodus → "Dunkel" switches the app's night mode to dark. */
public class DarkModeTest extends ProgramTest {

    @Test
    public void choosingDarkSwitchesTheAppToNightMode() throws Exception {
        Activity darkMode = SettingsScreens.openDetail(activity, "Dunkelmodus");
        assertTrue(ComposeTaps.click(darkMode.getWindow().getDecorView(), "Dunkel"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
