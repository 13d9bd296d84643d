package start;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The consent layer shows from the start; once the reader has chosen, MainActivity.onResume's consent check
 * finds the stored choice and shows no layer again.
 */
public class ConsentLayerTest extends ProgramTest {

    @Test
    public void layerShowsOnStartAndNotAgainAfterTheChoice() throws Exception {
        assertTrue(texts().toString(), texts().contains("Reject all"));
        click("Reject all");
        run(2);
        main.pause().resume();
        run(2);
        assertFalse(texts().toString(), texts().contains("Reject all"));
    }

    /**
     * A harmless mistake: the reader leaves the app while the layer is open and comes back. The resume's check finds
     * the consent flow still running (ConsentHelper.checkForConsent), so one layer shows and one choice closes it.
     */
    @Test
    public void resumingWhileTheLayerShowsKeepsOneLayer() throws Exception {
        main.pause().resume();
        run(2);
        assertEquals(texts().toString(), 1, Collections.frequency(texts(), "Reject all"));
        click("Reject all");
        run(2);
        assertFalse(texts().toString(), texts().contains("Reject all"));
    }
}
