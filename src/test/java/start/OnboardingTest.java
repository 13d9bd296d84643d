package start;

import android.content.Context;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 52: on the first start (appStartCount 1, no first-start file) the onboarding's first step, the consent layer of
 * the backend's consent property, shows; once answered the step is stored as shown and the layer goes.
 */
@Config(shadows = OnboardingTest.FirstStart.class)
public class OnboardingTest extends StartupCheckTest {

    @Implements(className = "com.prirador.live.PriradorApplication", isInAndroidSdk = false)
    public static class FirstStart extends StartsOnBackend {
        @Implementation
        public void onCreate() throws Exception {
            startOnBackend(backend -> { });
        }
    }

    @Test
    public void firstStartShowsTheConsentStepAndStoresItOnceAnswered() throws Exception {
        assertTrue(texts().toString(), texts().contains("Privacy settings (app-debug.stub.invalid)"));
        click("Accept all");
        run(2);
        assertFalse(texts().contains("Accept all"));
        assertEquals(Set.of("CMP_LAYER"), activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                .getStringSet("onboardingStepsShown", Set.of()));
    }
}
