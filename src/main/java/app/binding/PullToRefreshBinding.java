/*
 * Pairs a PullToRefreshView root with its single ImageView icon. getRoot returns the
 * PullToRefreshView, which callers also get from rootView without a cast.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.PullToRefreshView;

public final class PullToRefreshBinding implements ViewBinding {
  public final PullToRefreshView rootView;

  public final ImageView iconView;

  public PullToRefreshBinding(
      PullToRefreshView rootView,
      ImageView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
