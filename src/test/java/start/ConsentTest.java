package start;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 38: on the first start the onboarding's CMP step (MainActivity.onResume) shows the consent layer. */
public class ConsentTest extends ProgramTest {
    @Test
    public void firstStartShowsTheConsentLayer() throws Exception {
        run(3);
        assertTrue(texts().toString(), texts().contains("Accept all"));
    }
}
