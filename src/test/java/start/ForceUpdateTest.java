package start;

import android.app.Dialog;
import android.view.View;

import com.prirador.live.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the backend's version info asks for a newer minimum version than this build: the force-update dialog. */
@Config(shadows = ForceUpdateTest.NewerMinimumVersion.class)
public class ForceUpdateTest extends StartupCheckTest {

    @Implements(className = "com.prirador.live.PriradorApplication", isInAndroidSdk = false)
    public static class NewerMinimumVersion extends StartsOnBackend {
        @Implementation
        public void onCreate() throws Exception {
            startOnBackend(backend -> backend.setMeta("version-android", "minVersionCode", 600200));
        }
    }

    @Test
    public void olderThanTheMinimumVersionShowsOnlyTheUpdateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(ProgramStart.textsOf(dialog.getWindow().getDecorView()).contains(
                activity.getString(R.string.dialog_error_min_version_title)));
        assertEquals(View.GONE, activity.findViewById(R.id.navHostFragment).getVisibility());
    }
}
