/*
 * Checks that when the backend's version info demands a higher minimum version code than this
 * build, the app opens on the force-update dialog and hides its navigation host.
 */
package start;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.prirador.live.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backend's version info asks for a newer minimum version than this build: the force-update dialog. */
public class ForceUpdateTest extends ProgramTest {

    static void beforeApplication(Application application) {
        backend.setMeta("version-android", "minVersionCode", 600200);
    }

    @Test
    public void olderThanTheMinimumVersionShowsOnlyTheUpdateDialog() {
        // Robolectric returns null here if no dialog was shown, which the null check in the next
        // assertion covers.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(ProgramStart.textsOf(dialog.getWindow().getDecorView()).contains(
                activity.getString(R.string.dialog_error_min_version_title)));
        // GONE means the app's screens are hidden, not merely covered, while the update dialog
        // shows.
        assertEquals(View.GONE, activity.findViewById(R.id.navHostFragment).getVisibility());
    }
}
