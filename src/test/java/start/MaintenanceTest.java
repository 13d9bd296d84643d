/*
 * Sets the backend's maintenance flag before the program starts, then checks that the first
 * activity MainActivity started is the maintenance screen, that MainActivity is finishing, and
 * that the screen shows the backend's two texts.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backend's remote config turns maintenance on: MainActivity gives way to the maintenance screen. */
public class MaintenanceTest extends ProgramTest {

    static void beforeApplication(Application application) {
        backend.setMeta("remote-config", "maintenanceEnabled", true);
    }

    @Test
    public void maintenanceStartsTheMaintenanceScreenWithTheBackendsText() throws Exception {
        // No click or run comes first, so the switch must already have happened during the start
        // itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui._base.MaintenanceActivity", started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Activity maintenance = open(started);
        List<String> texts = ProgramStart.textsOf(maintenance.getWindow().getDecorView());
        // containsAll ignores the order and any other texts shown.
        assertTrue(texts.toString(), texts.containsAll(List.of("Wartungsarbeiten bis 6 Uhr", "Wir sind bald wieder für dich da.")));
    }
}
