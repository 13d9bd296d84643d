/*
 * Drives the program against the local backend through ProgramTest's click, run and texts helpers,
 * and checks the Podcasts tab's latest list, the series list, and PodcastActivity and
 * PodcastEpisodesActivity. loadingRows closes the backend before the tab opens, so the fetch fails
 * and the placeholder rows stay for the shimmer tests to inspect. shown polls the main looper
 * until a list exists, and announcedCount then registers an observer before run lets the backend
 * answer. The observer sums the adapter's notices so they can be compared with getItemCount.
 */
package start;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirador.live.R;
import com.prirador.live.data.models.helpscout.PodcastUiVO;
import com.prirador.live.databinding.ViewPodcastLatestOpenerBinding;
import com.prirador.live.ui._common.ToolbarView;
import com.prirador.live.ui.podcasts.ui.PodcastActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import podcast.PodcastLatestAdapter;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bottom tab "Podcasts" opens the overview, whose latest tab lists the backend's newest episode; with the
 * backend unreachable the failed fetch leaves the tab's five loading rows. PodcastActivity and PodcastEpisodesActivity,
 * which no line of the program starts but PodcastActivity itself, are opened by an intent as the OS would.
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
        // The failed fetch replaces nothing, so the count stays at the adapter's placeholder rows.
        assertEquals(5, loadingRows().getAdapter().getItemCount());
        assertFalse(texts().toString(), texts().contains("Was der Windpark für die Strompreise bedeutet"));
    }

    @Test
    public void rebindingTheLoadingRowsKeepsOneShimmerListenerPerRow() throws Exception {
        RecyclerView list = loadingRows();
        // Each notifyDataSetChanged rebinds every row. A rebind that adds an update listener to
        // the shared animator without removing the old one grows the list past one per row, so
        // after three rounds of five rows it would pass five.
        for (int i = 0; i < 3; i++) {
            list.getAdapter().notifyDataSetChanged();
            run(1);
        }
        // Reads private fields by name: the adapter's rowBinder, its shimmerAnimator, and
        // ValueAnimator's own mUpdateListeners list. Renaming either adapter field breaks this
        // lookup.
        ValueAnimator shimmer = ReflectionHelpers.getField(ReflectionHelpers.getField(list.getAdapter(), "rowBinder"), "shimmerAnimator");
        List<?> listeners = ReflectionHelpers.getField(shimmer, "mUpdateListeners");
        assertTrue(listeners.size() + " listeners", listeners.size() <= list.getAdapter().getItemCount());
    }

    /** A loading row bound again while it shimmers shows its episode later in its own text colour. */
    @Test
    public void loadingRowBoundAgainGetsItsTextColourBack() throws Exception {
        RecyclerView list = loadingRows();
        // The rebind happens while the loading rows are still shimmering; addOrUpdatePodcast then
        // puts a real episode at position 0, so the row's text colour must be back from the
        // shimmer's.
        list.getAdapter().notifyDataSetChanged();
        run(1);
        ((PodcastLatestAdapter) list.getAdapter()).addOrUpdatePodcast(new PodcastUiVO("1", "Folge", "Serie", "Serie",
                "01.03.2025", 0L, "", 60, "", null, 0, "", null, "Autor", false, null));
        run(1);
        TextView title = ((PodcastLatestAdapter.OpenerViewHolder) list.findViewHolderForAdapterPosition(0)).getBinding().title;
        // A freshly inflated opener gives the layout's own title colour, so no colour value is
        // written into the test.
        int own = ViewPodcastLatestOpenerBinding.inflate(LayoutInflater.from(list.getContext()), list, false).title.getCurrentTextColor();
        assertEquals(own, title.getCurrentTextColor());
    }

    /** The podcasts tab's latest-episodes list, opened while the backend is unreachable, so it shows the loading rows. */
    private RecyclerView loadingRows() throws Exception {
        // The backend must be closed before the click, because the tab starts its fetch when it
        // opens.
        backend.close();
        click("Podcasts");
        run(3);
        return activity.findViewById(R.id.latestPodcastsRecyclerView);
    }

    @Test
    public void seriesLinkListsTheSeries() throws Exception {
        // The link opens the series list directly. After a series' episodes are opened and back is
        // pressed, the list must still show the series.
        Links.open(main, "https://www.news.example/podcasts/serien");
        run(3);
        assertTrue(texts().toString(), texts().contains("von Jonas Lindner"));
        click("von Jonas Lindner");
        run(3);
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        run(3);
        assertTrue(texts().toString(), texts().contains("von Jonas Lindner"));
    }

    @Test
    public void podcastScreenShowsTheSeriesPage() throws Exception {
        // openPodcastSeries alone lands on the series page, which shows both the "Serien" label
        // and a series entry.
        Activity podcasts = open(new Intent(activity, PodcastActivity.class).putExtra("openPodcastSeries", true));
        run(3);
        List<String> texts = ProgramStart.textsOf(podcasts.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("von Jonas Lindner") && texts.contains("Serien"));
    }

    @Test
    public void podcastScreenOpensTheNamedSeriesEpisodes() throws Exception {
        // openPodcastSeriesName "marktbericht" makes PodcastActivity start PodcastEpisodesActivity
        // for that series. The intent is matched by its class name's ending.
        open(new Intent(activity, PodcastActivity.class).putExtra("openPodcastSeries", true)
                .putExtra("openPodcastSeriesName", "marktbericht"));
        run(3);
        Intent started = nextStarted(intent -> intent.getComponent().getClassName().endsWith(".PodcastEpisodesActivity"));
        assertNotNull(started);
        Activity episodes = open(started);
        run(2);
        List<String> texts = ProgramStart.textsOf(episodes.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Der tägliche Blick auf Börse, Betriebe und Preise in der Region."));
        assertTrue(texts.toString(), texts.contains("Roboter im Mittelstand"));
        View back = ((ToolbarView) episodes.findViewById(R.id.toolbar)).getBinding().backButton;
        // performClick returns true only when the button has a click listener, so both a hidden
        // button and one without a listener fail here.
        assertTrue(back.isShown() && back.performClick());
        run(1);
        assertTrue(episodes.isFinishing());
    }

    /** The latest tab's list announces the loaded episodes as added rows, so its list shows as many rows as it holds. */
    @Test
    public void latestEpisodesAreAnnouncedAsAdded() throws Exception {
        click("Podcasts");
        // shown is called before run, so the observer is attached before the backend's episodes
        // arrive.
        RecyclerView list = shown(R.id.latestPodcastsRecyclerView);
        AtomicInteger announced = announcedCount(list.getAdapter());
        run(3);
        // The backend yields four latest episodes. The announced count matches only if the adapter
        // reported them as inserted or changed; silent replacement would leave it at the starting
        // count.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(4, announced.get());
    }

    /** The same for the series list. */
    @Test
    public void seriesAreAnnouncedAsAdded() throws Exception {
        Links.open(main, "https://www.news.example/podcasts/serien");
        RecyclerView list = shown(R.id.podcastSeriesRecyclerView);
        AtomicInteger announced = announcedCount(list.getAdapter());
        run(3);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, announced.get());
    }

    /** The list as soon as the program shows it, before the backend answers. */
    private RecyclerView shown(int id) {
        RecyclerView list = null;
        // Up to 20 steps of 50 ms, so about one second of looper time; the result is null if the
        // list never appears.
        for (int i = 0; list == null && i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            list = activity.findViewById(id);
        }
        return list;
    }

    /** The row count that the adapter's notices to its list add up to. */
    private static AtomicInteger announcedCount(RecyclerView.Adapter<?> adapter) {
        // Starts from the rows already held. For example, 0 at first plus an insert of 4 gives 4.
        AtomicInteger count = new AtomicInteger(adapter.getItemCount());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A whole-set change carries no range, so the count is reset to the adapter's
                // actual size.
                count.set(adapter.getItemCount());
            }

            @Override
            public void onItemRangeInserted(int start, int added) {
                count.addAndGet(added);
            }

            @Override
            public void onItemRangeRemoved(int start, int removed) {
                count.addAndGet(-removed);
            }
        });
        return count;
    }
}
