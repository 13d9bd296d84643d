package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.prirador.live.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For a signed-in e-paper subscriber whose product the backend grants: tapping an issue in EPaperActivity
 * downloads its zip and unzips it into the app's storage (files/epaper_id); without a network the tap offers a retry
 * and downloads nothing.
 */
public class EPaperDownloadTest extends SignedInTest {

    /** The session a login leaves, with the e-paper access level the gateway gave it. */
    static void beforeApplication(Application application) {
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit().putInt("accessLevel", 1).commit();
    }

    @Test
    public void issueTapUnzipsTheIssueIntoTheAppsStorage() throws Exception {
        openEditions();
        click("15.03.2025");
        run(3);
        File issue = new File(activity.getFilesDir(), "epaper_4712");
        for (String name : List.of("4712.pdf", "pages.json", "articles.json", "ePaperItem.json")) {
            assertTrue(name, new File(issue, name).length() > 0);
        }
        assertTrue(new String(Files.readAllBytes(new File(issue, "4712.pdf").toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void offlineIssueTapOffersRetryAndDownloadsNothing() throws Exception {
        openEditions();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        click("15.03.2025");
        run(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ProgramStart.textsOf(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.ePaper_network_not_found_headline)));
        assertFalse(new File(activity.getFilesDir(), "epaper_4712").exists());
    }

    private void openEditions() throws Exception {
        backend.grantProduct(ACCOUNT_ID, "epaper", "E-Paper");
        activity.findViewById(R.id.laneToggle).performClick();
        activity = open(shadowOf(activity).getNextStartedActivity());
    }
}
