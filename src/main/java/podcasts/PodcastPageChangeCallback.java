package podcasts;

import androidx.viewpager2.widget.ViewPager2;

import com.prirador.live.ui.podcasts.ui.PodcastsFragment;

import jh.g_2;

import podcast.ui.PodcastsState;
import podcast.ui.PodcastsViewModel;

import flow.o1_2;

/**
 * {@link ViewPager2.OnPageChangeCallback} of {@link PodcastsFragment}.
 *
 * <p>On page selection, writes {@code currentTabPosition = position} into
 * the {@link PodcastsState} held by the {@link PodcastsViewModel}.
 */
public final class PodcastPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final PodcastsFragment fragment;

    public PodcastPageChangeCallback(PodcastsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The view model is looked up on every selection rather than held by the callback.
        PodcastsViewModel mgr = (PodcastsViewModel)
            ((g_2) this.fragment.topBarViewModel).getValue();
        o1_2 uiState = mgr.uiState;
        Object current;
        PodcastsState state;
        // Compare-and-set loop until the new state is stored.
        do {
            // Re-read on every pass, so each retry builds its copy from the latest state rather
            // than a stale one.
            current = uiState.getValue();
            state = (PodcastsState) current;
        } while (!uiState.i(current, PodcastsState.copy(state, position, false, null, null, 30)));
    }
}
