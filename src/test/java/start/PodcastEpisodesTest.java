package start;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.R;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import java.util.concurrent.atomic.AtomicInteger;

import app.repository.PodcastRepository;
import kotlin.Unit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * In the podcasts tab's series list, tapping a series opens its episodes under the series' description; a link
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

    /** After the app is paused and resumed, the series list keeps one refresh loop (one load a second), not one more each time. */
    @Test
    public void seriesListPollsOnceAfterPauses() throws Exception {
        click("Podcasts");
        run(3);
        click("Serien");
        run(2);
        int loads = loadsAfterPauses();
        assertTrue("loads in 5 s: " + loads, loads <= 8);
    }

    /** The same for a series' episode page. */
    @Test
    public void episodePagePollsOnceAfterPauses() throws Exception {
        click("Podcasts");
        run(3);
        click("Serien");
        run(2);
        click("von Jonas Lindner");
        run(3);
        int loads = loadsAfterPauses();
        assertTrue("loads in 5 s: " + loads, loads <= 8);
    }

    /** Pauses and resumes the app three times, then counts the podcast loads of the next 5 seconds. */
    private int loadsAfterPauses() throws InterruptedException {
        AtomicInteger loads = new AtomicInteger();
        ((PodcastRepository) KoinJavaComponent.get(PodcastRepository.class)).getOnSuccessCallbacks().add(() -> {
            loads.incrementAndGet();
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 3; i++) {
            main.pause();
            main.resume();
            run(1);
        }
        int before = loads.get();
        run(5);
        return loads.get() - before;
    }
}
