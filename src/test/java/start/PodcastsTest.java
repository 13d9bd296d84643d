package start;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 20: the bottom tab "Podcasts" opens the overview, whose latest tab lists the backend's newest episode. */
public class PodcastsTest extends ProgramTest {

    @Test
    public void podcastsTabShowsBackendEpisodes() throws Exception {
        click("Podcasts");
        run(3);
        assertTrue(texts().toString(), texts().contains("Was der Windpark für die Strompreise bedeutet"));
    }
}
