package start;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prirador.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

import stubs.backend.BackendServer;

/** Job 25: from the start, the toolbar's e-paper lane opens EPaperActivity, which lists the backend's editions. */
@RunWith(StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi", shadows = ServiceBinding.class)
public class EPaperEditionsTest {

    @Test
    public void laneToggleListsEveryEdition() throws Exception {
        try (BackendServer backend = BackendServer.start(0)) {
            LocalBackend.pointAppAt(backend.port());
            ShadowChoreographer.setPaused(true);
            Activity main = Robolectric.buildActivity(
                    Class.forName("com.prirador.live.MainActivity").asSubclass(Activity.class)).setup().get();
            idle(30);
            main.findViewById(R.id.laneToggle).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals("com.prirador.live.ui.epaper.ui.EPaperActivity", next.getComponent().getClassName());
            Activity epaper = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle(30);
            List<String> texts = ProgramStart.textsOf(epaper.getWindow().getDecorView());
            // both issues of the backend's epaper.json: the newest in the header row, the other in the row below
            assertTrue(texts.toString(), texts.contains("15.03.2025"));
            assertTrue(texts.toString(), texts.contains("14.03.2025"));
        }
    }

    private static void idle(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
