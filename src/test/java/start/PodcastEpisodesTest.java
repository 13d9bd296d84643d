package start;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 21: in the podcasts tab's series list, tapping a series opens its episodes under the series' description; a link
 * to a series the backend does not have opens the episode page with no list.
 */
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

    @Test
    public void linkToAnUnknownSeriesListsNoEpisodes() throws Exception {
        Links.open(main, "https://www.news.example/podcasts/gibt-es-nicht");
        run(3);
        assertNull(((RecyclerView) activity.findViewById(R.id.podcastEpisodesRecyclerView)).getAdapter());
        assertFalse(texts().toString(), texts().contains("Roboter im Mittelstand"));
    }
}
