package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;

import java.util.Collections;

/**
 * A harmless mistake: with the backend unreachable, the widget's periodic refresh still ends (and waits for its
 * next period), and the widget keeps its spinner, with no rows.
 */
public class GlanceWidgetOfflineTest extends ProgramTest {

    static void beforeApplication(Application application) {
        GlanceWidgetTest.beforeApplication(application);
    }

    @Test
    public void unreachableBackendLeavesTheSpinner() throws Exception {
        backend.close();
        View widget = GlanceWidgetTest.placeAndRefresh();
        assertEquals(Collections.emptyList(), ProgramStart.textsOf(widget));
        assertTrue(find(widget, v -> v instanceof ProgressBar) != null);
    }
}
