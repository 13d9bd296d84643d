/*
 * Holds a list screen's ConstraintLayout root, its RecyclerView, a PullToRefreshView and a
 * RefreshView, for a layout with several variants. getRoot returns rootView no matter which
 * variant number was passed in.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.PullToRefreshView;
import com.prirador.live.ui._common.RefreshView;

public final class RefreshListBinding implements ViewBinding {
  // Which layout this binding was created for; every variant has the same root
  public final int layoutVariant;
  public final ConstraintLayout rootView;
  public final RecyclerView homeTemplateList;
  public final PullToRefreshView pullToRefreshView;
  public final RefreshView refreshView;

  /**
   * layoutVariant comes last and is stored without any range check.
   */
  public RefreshListBinding(
      ConstraintLayout rootView,
      RecyclerView homeTemplateList,
      PullToRefreshView pullToRefreshView,
      RefreshView refreshView,
      int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.homeTemplateList = homeTemplateList;
    this.pullToRefreshView = pullToRefreshView;
    this.refreshView = refreshView;
  }

  @Override
  public View getRoot() {
    // Cases 0 and 1 and the default all return the same field, so a variant of 1 and a variant of
    // -1 give the identical root.
    switch (layoutVariant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      default:
        return rootView;
    }
  }
}
