package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.PullToRefreshView;
import com.prirador.live.ui._common.RefreshView;

/**
 * Binding for fragment_podcasts_series, built by PodcastSeriesFragment from the views it finds: the
 * ConstraintLayout root, the series list, its pull-to-refresh button and the refresh view.
 */
public final class FragmentPodcastSeriesBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final RecyclerView podcastSeriesRecyclerView;
  public final PullToRefreshView pullToRefreshButton;
  public final RefreshView refreshView;

  public FragmentPodcastSeriesBinding(ConstraintLayout root, RecyclerView podcastSeriesRecyclerView,
      PullToRefreshView pullToRefreshButton, RefreshView refreshView) {
    this.root = root;
    this.podcastSeriesRecyclerView = podcastSeriesRecyclerView;
    this.pullToRefreshButton = pullToRefreshButton;
    this.refreshView = refreshView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
