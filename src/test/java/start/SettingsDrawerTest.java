package start;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 48: the toolbar's settings button opens the drawer's settings list; its "Einstellungen" opens the detail list. */
public class SettingsDrawerTest extends ProgramTest {

    @Test
    public void settingsButtonOpensTheDrawerAndASectionItsScreen() throws Exception {
        SettingsScreens.openDrawer(activity);
        assertTrue(texts().toString(), texts().contains("Mein Konto"));
        click("Einstellungen");
        run(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui.settings.detail.SettingsDetailActivity", started.getComponent().getClassName());
    }
}
