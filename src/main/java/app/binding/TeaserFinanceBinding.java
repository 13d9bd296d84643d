package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the finance teaser: the stock slider and its link.
 */
public final class TeaserFinanceBinding implements ViewBinding {
  public final View rootView;
  public final View bottomSpacer;
  public final View fullWidthPlaceholder;
  public final TextView teaserDetailLink;
  public final RecyclerView financeSlider;

  public TeaserFinanceBinding(View rootView, View bottomSpacer, View fullWidthPlaceholder, TextView teaserDetailLink, RecyclerView financeSlider) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.fullWidthPlaceholder = fullWidthPlaceholder;
    this.teaserDetailLink = teaserDetailLink;
    this.financeSlider = financeSlider;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
