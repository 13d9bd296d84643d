package start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 46: the app starts on the e-paper that the start page setting stored (ePaperStartup). */
public class StartPageRestartTest extends ProgramTest {

    static void beforeApplication(Application application) {
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("ePaperStartup", true).commit();
    }

    @Test
    public void startsOnTheStoredEPaper() {
        List<String> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(intent.getComponent()));
        }
        assertTrue(started.toString(), started.stream().anyMatch(s -> s.endsWith("ui.epaper.ui.EPaperActivity}")));
    }
}
