package start;

import android.app.Activity;
import android.content.Context;

import com.prirador.live.R;
import com.prirador.shared.data.local.PreferencesDataSource;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Drawer → Einstellungen → Startseite → E-Paper stores the e-paper as the start page, and the app starts on it. */
public class StartPageTest extends ProgramTest {

    @Test
    public void choosingEPaperStoresItAsTheStartPage() throws Exception {
        Activity startPage = SettingsScreens.openDetail(activity, "Startseite");
        // its toolbar holds no lane toggle, nor the toggle's word
        assertFalse(ProgramStart.textsOf(startPage.getWindow().getDecorView()).contains("Wechseln"));
        PreferencesDataSource preferences = KoinJavaComponent.get(PreferencesDataSource.class);
        assertFalse(preferences.getEPaperStartup());
        startPage.findViewById(R.id.ePaperRadioButton).performClick();
        assertTrue(preferences.getEPaperStartup());
    }

    // The app starts on the e-paper that the start page setting stored (ePaperStartup).
    @Test
    public void startsOnTheStoredEPaper() throws Exception {
        activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putBoolean("ePaperStartup", true).commit();
        SettingsScreens.restart(this);
        assertNotNull(nextStarted(started -> String.valueOf(started.getComponent()).endsWith("ui.epaper.ui.EPaperActivity}")));
    }
}
