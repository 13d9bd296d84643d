package start;

import android.app.Application;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prirador.live.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A harmless mistake: the backend's version info holds a version code that is no number. The check drops the
 * answer (the home feed shows, no dialog) and asks again on the next resume, which then sees the required version.
 */
public class VersionCheckMistakeTest extends ProgramTest {

    static void beforeApplication(Application application) {
        backend.setMeta("version-android", "minVersionCode", "6.2.0");
    }

    @Test
    public void anUnreadableVersionIsSkippedAndAskedForAgainOnResume() throws Exception {
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(texts().toString(), texts().contains("Windpark Nordkante liefert ersten Strom"));
        backend.setMeta("version-android", "minVersionCode", 600200);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        run(2);
        assertTrue(ProgramStart.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.dialog_error_min_version_title)));
    }
}
