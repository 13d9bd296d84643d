package start;

import android.app.Activity;
import android.content.Intent;

import com.prirador.live.R;
import com.prirador.shared.data.local.PreferencesDataSource;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: drawer → Einstellungen → Autoplay opens the podcast autoplay setting; choosing it stores autoplay on. */
public class AutoPlaySettingsTest extends ProgramTest {

    @Test
    public void choosingAutoplayStoresIt() throws Exception {
        activity.findViewById(R.id.settings).performClick();
        SettingsDrawerTest.drawFrames(activity.getWindow().getDecorView());
        ComposeClick.click(activity.getWindow().getDecorView(), "Einstellungen");
        run(1);
        Activity detail = open(shadowOf(activity).getNextStartedActivity());
        assertTrue(ComposeClick.click(detail.getWindow().getDecorView(), "Autoplay"));
        run(1);
        Activity autoPlay = open(shadowOf(detail).getNextStartedActivity());
        autoPlay.findViewById(R.id.autoPlayEnabledRadio).performClick();
        assertTrue(KoinJavaComponent.<PreferencesDataSource>get(PreferencesDataSource.class).getAutoplayEnabled());
    }

    private static Activity open(Intent intent) throws Exception {
        Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        run(1);
        return opened;
    }
}
