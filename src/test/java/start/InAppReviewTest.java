package start;

import android.app.Application;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * With the backend's remote config asking for a review after one read article, leaving that article asks
 * Google Play's review service for its prompt (the real ReviewManager, which logs the request before it finds no
 * Play Store on this machine).
 */
public class InAppReviewTest extends ProgramTest {

    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "inAppReviewArticleLimit", 1);
    }

    @Test
    public void leavingTheCountedArticleRequestsTheReview() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        assertFalse(reviewRequested());
        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        run(6);
        assertTrue(reviewRequested());
    }

    private boolean reviewRequested() {
        return ShadowLog.getLogsForTag("PlayCore").stream()
                .anyMatch(item -> item.msg.contains("requestInAppReview (" + activity.getPackageName() + ")"));
    }
}
