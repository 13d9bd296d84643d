package start;

import android.content.Intent;

import org.junit.Test;

import util.SettingsUrl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 49: the drawer's "Hilfe & FAQ" opens the FAQ page in the app's web view. */
public class SettingsLinksTest extends ProgramTest {

    @Test
    public void faqOpensTheFaqPageInTheWebView() throws Exception {
        SettingsScreens.openDrawer(activity);
        click("Hilfe & FAQ");
        run(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui._common.HbWebViewActivity", started.getComponent().getClassName());
        assertEquals(SettingsUrl.SETTINGS_FAQ.getUrl(), started.getStringExtra("extra_url"));
    }
}
