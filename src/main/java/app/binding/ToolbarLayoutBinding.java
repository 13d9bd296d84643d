/*
 * Holds a ConstraintLayout root and the ToolbarView placed in it, for a layout that exists in more
 * than one variant. getRoot always returns rootView, whatever layoutVariant holds.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.ToolbarView;

public final class ToolbarLayoutBinding implements ViewBinding {
  // Which layout this binding was created for; every variant has the same root
  public final int layoutVariant;
  public final ConstraintLayout rootView;
  public final ToolbarView detailToolbarView;

  /**
   * The variant number comes last and is stored without any range check.
   */
  public ToolbarLayoutBinding(
      ConstraintLayout rootView,
      ToolbarView detailToolbarView,
      int layoutVariant) {
    this.layoutVariant = layoutVariant;
    this.rootView = rootView;
    this.detailToolbarView = detailToolbarView;
  }

  @Override
  public View getRoot() {
    switch (layoutVariant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
