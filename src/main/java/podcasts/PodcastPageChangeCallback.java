package podcasts;

import androidx.viewpager2.widget.ViewPager2;

import com.prirador.live.ui.podcasts.ui.PodcastsFragment;

import podcast.PodcastsState;
import podcast.PodcastSeriesViewModel;

/**
 * {@link ViewPager2.OnPageChangeCallback} of {@link PodcastsFragment}.
 *
 * <p>On page selection, writes {@code currentTabPosition = position} into
 * the {@link PodcastsState} held by the {@link PodcastSeriesViewModel}.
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
        this.fragment.getPodcastsViewModel().setPosition(position);
    }
}
