package start;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1-3: the program starts against the backend, shows the home section's feed, and a section tab shows its own. */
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
}
