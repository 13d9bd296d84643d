package start;

import android.app.Application;

import com.prirador.live.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The backend's version info names a newer (not required) version: the "new version" snackbar, no dialog. */
public class NewVersionTest extends ProgramTest {

    static void beforeApplication(Application application) {
        backend.setMeta("version-android", "currentVersionCode", 600200);
    }

    @Test
    public void aNewerVersionShowsTheSnackbar() {
        assertTrue(texts().toString(), texts().contains(activity.getString(R.string.info_current_version_title)));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
