package start;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the backend's remote config turns maintenance on: MainActivity gives way to the maintenance screen. */
@Config(shadows = MaintenanceTest.MaintenanceOn.class)
public class MaintenanceTest extends StartupCheckTest {

    @Implements(className = "com.prirador.live.PriradorApplication", isInAndroidSdk = false)
    public static class MaintenanceOn extends StartsOnBackend {
        @Implementation
        public void onCreate() throws Exception {
            startOnBackend(backend -> backend.setMeta("remote-config", "maintenanceEnabled", true));
        }
    }

    @Test
    public void maintenanceStartsTheMaintenanceScreenWithTheBackendsText() throws Exception {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui._base.MaintenanceActivity", started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Activity maintenance = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        run(1);
        List<String> texts = ProgramStart.textsOf(maintenance.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Wartungsarbeiten bis 6 Uhr", "Wir sind bald wieder für dich da.")));
    }
}
