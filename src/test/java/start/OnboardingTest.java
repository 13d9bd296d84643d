package start;

import android.content.Context;

import org.junit.Test;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * On the first start (appStartCount 1, no first-start file) the onboarding's first step, the consent layer of
 * the backend's consent property, shows; once all is accepted (push vendors included) the push step follows, and both
 * steps are stored as shown.
 */
public class OnboardingTest extends ProgramTest {

    @Test
    public void firstStartRunsTheConsentThenThePushStep() throws Exception {
        assertTrue(texts().toString(), texts().contains("Privacy settings (app-debug.stub.invalid)"));
        click("Accept all");
        run(2);
        assertFalse(texts().contains("Accept all"));
        assertEquals(Set.of("CMP_LAYER", "PUSH"), activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                .getStringSet("onboardingStepsShown", Set.of()));
    }
}
