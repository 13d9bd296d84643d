package start;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.prirador.live.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * Job 55: six taps on the drawer's signing line ask for the PIN; the PIN of the backend's ownfig secrets opens the
 * developer settings, which show the app on its custom stage (the local backend).
 */
public class DevSettingsTest extends ProgramTest {
    @Test
    public void theBackendsPinOpensTheDeveloperSettings() throws Exception {
        SettingsScreens.openDrawer(activity);
        for (int i = 0; i < 6; i++) {
            ComposeTaps.click(activity.getWindow().getDecorView(), "Anmelden");
        }
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.pinDialogTextInput)).setText("0000");
        pin.findViewById(R.id.pinDialogBtnPositive).performClick();
        run(1);
        Activity devSettings = SettingsScreens.openStarted(activity);
        assertTrue(((CompoundButton) devSettings.findViewById(R.id.custom)).isChecked());
    }
}
