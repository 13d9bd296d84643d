package start;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 21: in the podcasts tab's series list, tapping a series opens its episodes under the series' description. */
public class PodcastEpisodesTest extends ProgramTest {

    @Test
    public void tappingASeriesShowsItsEpisodes() throws Exception {
        click("Podcasts");
        run(3);
        click("Serien");
        run(2);
        click("von Jonas Lindner");
        run(3);
        assertTrue(texts().toString(), texts().contains("Der tägliche Blick auf Börse, Betriebe und Preise in der Region."));
        assertTrue(texts().toString(), texts().contains("Roboter im Mittelstand"));
    }
}
