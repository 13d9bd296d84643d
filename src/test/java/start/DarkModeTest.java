package start;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Drawer → Einstellungen → Dunkelmodus → "Dunkel" switches the app's night mode to dark; the app restarts in
 * the stored mode; and a stored value that is neither light nor dark.
 */
public class DarkModeTest extends ProgramTest {

    @Test
    public void choosingDarkSwitchesTheAppToNightMode() throws Exception {
        Activity darkMode = SettingsScreens.openDetail(activity, "Dunkelmodus");
        assertTrue(ComposeTaps.click(darkMode.getWindow().getDecorView(), "Dunkel"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    // The app restarts in the dark mode that DarkModeActivity stored (ThemeState.THEME_STATE_DARK).
    @Test
    public void startsInTheStoredDarkMode() throws Exception {
        activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putInt("currentUiMode", 1).commit();
        SettingsScreens.restart(this);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // the window takes the dark theme's background
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        assertNotEquals(Color.WHITE, background.data);
    }

    // A stored value that is neither light nor dark (an older app's or a broken write): the app follows the system.
    @Test
    public void startsFollowingTheSystem() throws Exception {
        activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putInt("currentUiMode", 7).commit();
        SettingsScreens.restart(this);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }
}
