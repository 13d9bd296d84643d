package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_epaper_all_editions: the ConstraintLayout root, the edition list and its
 * swipe-to-refresh layout, as app.epaper.ui.EPaperAllEditionsFragment looks them up.
 */
public final class EpaperAllEditionsBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefresh;

  public EpaperAllEditionsBinding(ConstraintLayout root, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
