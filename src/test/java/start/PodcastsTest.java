package start;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 20: the bottom tab "Podcasts" opens the overview, whose latest tab lists the backend's newest episode; with the
 * backend unreachable the failed fetch leaves the tab's five loading rows.
 */
public class PodcastsTest extends ProgramTest {

    @Test
    public void podcastsTabShowsBackendEpisodes() throws Exception {
        click("Podcasts");
        run(3);
        assertTrue(texts().toString(), texts().contains("Was der Windpark für die Strompreise bedeutet"));
    }

    @Test
    public void unreachableBackendLeavesTheLoadingRows() throws Exception {
        backend.close();
        click("Podcasts");
        run(3);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.latestPodcastsRecyclerView)).getAdapter().getItemCount());
        assertFalse(texts().toString(), texts().contains("Was der Windpark für die Strompreise bedeutet"));
    }

    @Test
    public void seriesLinkListsTheSeries() throws Exception {
        Links.open(main, "https://www.news.example/podcasts/serien");
        run(3);
        assertTrue(texts().toString(), texts().contains("von Jonas Lindner"));
        click("von Jonas Lindner");
        run(3);
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        run(3);
        assertTrue(texts().toString(), texts().contains("von Jonas Lindner"));
    }
}
