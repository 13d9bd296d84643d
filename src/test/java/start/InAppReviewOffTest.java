package start;

import android.app.Application;
import android.content.Context;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * With a harmless mistake: the backend's remote config gives no usable article limit (0). Leaving a read
 * article still counts it, but asks Google Play for no review prompt.
 */
public class InAppReviewOffTest extends ProgramTest {

    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "inAppReviewArticleLimit", 0);
    }

    @Test
    public void withoutALimitNoReviewIsRequested() throws Exception {
        click("Windpark Nordkante liefert ersten Strom");
        run(5);
        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        run(6);
        assertEquals(1, activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getInt("readArticleCount", 0));
        assertFalse(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(item -> item.msg.contains("requestInAppReview")));
    }
}
