package start;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program starts against the backend, shows the home section's feed, and a section tab shows its own. */
public class HomeScreenTest extends ProgramTest {

    @Test
    public void startShowsTheSectionsAndTheHomeFeed() {
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("home", "politik", "wirtschaft", "technologie")));
        assertTrue(texts.toString(), texts.contains("Windpark Nordkante liefert ersten Strom"));
        assertTrue(texts.toString(), texts.contains("Leitindex"));
    }

    @Test
    public void aSectionTabShowsThatSectionsFeed() throws Exception {
        String onlyInTechnologie = "Start-up speichert Windstrom in Sand";
        assertFalse(texts().contains(onlyInTechnologie));
        click("technologie");
        run(3);
        assertTrue(texts().toString(), texts().contains(onlyInTechnologie));
    }

    // A swipe to the next section and straight back, before its tab follows, stays on the first section.
    @Test
    public void swipingBackBeforeTheTabFollowsStaysOnTheFirstSection() throws Exception {
        ViewPager2 pager = (ViewPager2) find(activity.getWindow().getDecorView(), v -> v instanceof ViewPager2);
        pager.setCurrentItem(1, false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        pager.setCurrentItem(0, false);
        run(2);
        assertEquals(0, pager.getCurrentItem());
    }
}
