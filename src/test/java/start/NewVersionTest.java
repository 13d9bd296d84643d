package start;

import com.prirador.live.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the backend's version info names a newer (not required) version: the "new version" snackbar, no dialog. */
@Config(shadows = NewVersionTest.NewerCurrentVersion.class)
public class NewVersionTest extends StartupCheckTest {

    @Implements(className = "com.prirador.live.PriradorApplication", isInAndroidSdk = false)
    public static class NewerCurrentVersion extends StartsOnBackend {
        @Implementation
        public void onCreate() throws Exception {
            startOnBackend(backend -> backend.setMeta("version-android", "currentVersionCode", 600200));
        }
    }

    @Test
    public void aNewerVersionShowsTheSnackbar() {
        assertTrue(texts().toString(), texts().contains(activity.getString(R.string.info_current_version_title)));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
