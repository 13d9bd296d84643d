package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.ui._common.RefreshView;

/**
 * Binding for fragment_podcasts_series as podcasts.PodcastSeriesFragment builds it: the
 * ConstraintLayout root, the series list, the refresh view and the swipe-to-refresh layout.
 */
public final class FragmentPodcastsSeriesBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final RecyclerView recyclerView;
  public final RefreshView refreshView;
  public final SwipeRefreshLayout swipeRefresh;

  public FragmentPodcastsSeriesBinding(ConstraintLayout root, RecyclerView recyclerView, RefreshView refreshView,
      SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
