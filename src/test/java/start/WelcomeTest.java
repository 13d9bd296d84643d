package start;

import android.content.Intent;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The legacy welcome screen: nothing of the program starts it; the system opens it through its manifest entry
 * on a first start. It shows its words, and its next button leads on into the app's main screen.
 */
public class WelcomeTest extends ProgramTest {

    @Test
    public void welcomeShowsItsWordsAndNextLeadsIntoTheApp() throws Exception {
        activity = open(new Intent().setClassName(activity, "com.prirador.live.ui.onboarding.WelcomeActivity")
                .putExtra("extra_is_first_start", true));
        assertTrue(texts().toString(), texts().containsAll(List.of("Willkommen", "Alle Nachrichten in einer App", "Überspringen", "Weiter")));
        click("Weiter");
        assertTrue(activity.isFinishing());
        assertNotNull(nextStarted(started -> started.getComponent() != null
                && started.getComponent().getClassName().equals("com.prirador.live.MainActivity")));
    }
}
