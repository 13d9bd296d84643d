package start;

import android.app.Application;
import android.content.Context;

import org.junit.Test;

import java.util.Set;

import static org.junit.Assert.assertTrue;

/**
 * A harmless mistake: the stored list of shown onboarding steps holds a name no step has (an older build's).
 * It counts as not shown, so the first start still runs the consent step, and the step is stored next to it.
 */
public class OnboardingUnknownStepTest extends ProgramTest {

    static void beforeApplication(Application application) {
        application.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).edit()
                .putStringSet("onboardingStepsShown", Set.of("CMP_LAYER_V1")).commit();
    }

    @Test
    public void anUnknownStoredStepIsIgnored() throws Exception {
        assertTrue(texts().toString(), texts().contains("Privacy settings (app-debug.stub.invalid)"));
        click("Accept all");
        run(2);
        assertTrue(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)
                .getStringSet("onboardingStepsShown", Set.of()).containsAll(Set.of("CMP_LAYER_V1", "CMP_LAYER")));
    }
}
