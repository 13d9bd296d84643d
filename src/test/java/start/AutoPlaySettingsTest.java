/*
 * The test opens the Autoplay detail screen through SettingsScreens and clicks its enabled radio
 * button. It then reads the stored setting back from the PreferencesDataSource that Koin provides.
 */
package start;

import android.app.Activity;

import com.prirador.live.R;
import com.prirador.shared.data.local.PreferencesDataSource;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import static org.junit.Assert.assertTrue;

/** Drawer → Einstellungen → Autoplay opens the podcast autoplay setting; choosing it stores autoplay on. */
public class AutoPlaySettingsTest extends ProgramTest {

    @Test
    public void choosingAutoplayStoresIt() throws Exception {
        Activity autoPlay = SettingsScreens.openDetail(activity, "Autoplay");
        autoPlay.findViewById(R.id.autoPlayEnabledRadio).performClick();
        // The setting is read straight after the click, with no run call in between.
        assertTrue(KoinJavaComponent.<PreferencesDataSource>get(PreferencesDataSource.class).getAutoplayEnabled());
    }
}
