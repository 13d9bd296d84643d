package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prirador.live.R;

import org.junit.Test;

import java.util.List;

/** Job 25: the toolbar's e-paper lane opens EPaperActivity, which lists the backend's editions. */
public class EPaperEditionsTest extends ProgramTest {

    @Test
    public void laneToggleListsEveryEdition() throws Exception {
        activity.findViewById(R.id.laneToggle).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.prirador.live.ui.epaper.ui.EPaperActivity", next.getComponent().getClassName());
        Activity epaper = open(next);
        run(2);
        List<String> texts = ProgramStart.textsOf(epaper.getWindow().getDecorView());
        // both issues of the backend's epaper.json: the newest in the header row, the other in the row below
        assertTrue(texts.toString(), texts.contains("15.03.2025"));
        assertTrue(texts.toString(), texts.contains("14.03.2025"));
    }
}
