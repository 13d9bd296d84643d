package start;

import android.app.Activity;

import com.prirador.live.R;
import com.prirador.shared.data.local.PreferencesDataSource;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 46: drawer → Einstellungen → Startseite → E-Paper stores the e-paper as the start page. */
public class StartPageTest extends ProgramTest {

    @Test
    public void choosingEPaperStoresItAsTheStartPage() throws Exception {
        Activity startPage = SettingsScreens.openDetail(activity, "Startseite");
        PreferencesDataSource preferences = KoinJavaComponent.get(PreferencesDataSource.class);
        assertFalse(preferences.getEPaperStartup());
        startPage.findViewById(R.id.ePaperRadioButton).performClick();
        assertTrue(preferences.getEPaperStartup());
    }
}
