package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.prirador.live.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertTrue;

/**
 * Job 55: six taps on the drawer's signing line ask for the PIN; the PIN of the backend's ownfig secrets opens the
 * developer settings, which show the app on its custom stage (the local backend). The app is pointed at the backend
 * before the Application starts (the ownfig token request uses the gateway it finds then).
 */
public class DevSettingsTest extends ProgramTest {
    private static BackendServer started;

    static void beforeApplication(Application application) throws Exception {
        started = BackendServer.start(0);
        LocalBackend.pointAppAt(started.port());
    }

    @Before
    @Override
    public void startProgram() throws Exception {
        backend = started;
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(
                Class.forName("com.prirador.live.MainActivity").asSubclass(Activity.class)).setup().get();
        run(5);
    }

    @Test
    public void theBackendsPinOpensTheDeveloperSettings() throws Exception {
        SettingsScreens.openDrawer(activity);
        for (int i = 0; i < 6; i++) {
            ComposeClick.click(activity.getWindow().getDecorView(), "Anmelden");
        }
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.pinDialogTextInput)).setText("0000");
        pin.findViewById(R.id.pinDialogBtnPositive).performClick();
        run(1);
        Activity devSettings = SettingsScreens.openStarted(activity);
        assertTrue(((CompoundButton) devSettings.findViewById(R.id.custom)).isChecked());
    }
}
