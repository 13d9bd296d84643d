package start;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

import com.prirador.live.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The account is already being read on another device and the remote config allows one reading session (as
 * an earlier start stored it), so opening an article on this device (its Android id tells the capping service devices
 * apart) shows the parallel-use dialog; when the other device has stopped reading first, this one is below the limit and
 * reads on without it.
 */
public class CappingTest extends SignedInTest {

    static void beforeApplication(Application application) throws IOException {
        backend.setMeta("remote-config", "sessionCappingToleranceEnabled", true);
        backend.setMeta("remote-config", "sessionCappingTolerance", 1);
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("fraudDetectionEnabled", true).putInt("cappingMaxUserReadingSessions", 1).commit();
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "this-device");
        // the other device said hello first
        new URL("http://localhost:" + backend.port() + "/capping/hello?user=" + ACCOUNT_ID + "&device=other&tolerance=1")
                .openStream().close();
    }

    @Test
    public void secondDeviceGetsTheLimitDialog() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        List<String> texts = ProgramStart.textsOf(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.anti_fraud_headline)));
    }

    @Test
    public void belowTheLimitNoDialog() throws Exception {
        new URL("http://localhost:" + backend.port() + "/capping/bye?user=" + ACCOUNT_ID + "&device=other&tolerance=1")
                .openStream().close();
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
