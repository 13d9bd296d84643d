/*
 * Holds the finance teaser's root, detail link, slider list, full-width placeholder and bottom
 * spacer in final fields that the constructor sets once. getRoot returns the ConstraintLayout root
 * for ViewBinding.
 */
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the finance teaser (view_teaser_finance); TeaserFinanceView hands in the views it looked up.
 */
public final class TeaserFinanceBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final View bottomSpacer;
  public final View fullWidthPlaceholder;
  public final TextView teaserDetailLink;
  public final RecyclerView teaserFinanceSlider;

  /**
   * bottomSpacer and fullWidthPlaceholder are both plain Views, so passing them swapped still
   * compiles; keep this order.
   */
  public TeaserFinanceBinding(ConstraintLayout rootView, View bottomSpacer, View fullWidthPlaceholder, TextView teaserDetailLink, RecyclerView teaserFinanceSlider) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.fullWidthPlaceholder = fullWidthPlaceholder;
    this.teaserDetailLink = teaserDetailLink;
    this.teaserFinanceSlider = teaserFinanceSlider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
