/*
 * Keeps the placeholder screen's root and three text views in final fields that the constructor
 * fills once; getRoot returns the LinearLayout root, narrowing ViewBinding's View return type.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_article_placeholder: the root and the three texts ArticlePlaceholderActivity fills and pulses.
 */
public final class ArticlePlaceholderBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView teaserView;
  public final TextView subtitleView;
  public final TextView titleView;

  /**
   * All three texts are TextViews, so swapped teaser, subtitle and title arguments still compile;
   * pass them in this order.
   */
  public ArticlePlaceholderBinding(LinearLayout rootView, TextView teaserView, TextView subtitleView,
      TextView titleView) {
    this.rootView = rootView;
    this.teaserView = teaserView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
