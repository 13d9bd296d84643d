/*
 * Holds the end teaser's root and its two labels in final fields that the constructor sets once;
 * getRoot returns the ConstraintLayout root for ViewBinding.
 */
package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the end-of-feed teaser (view_teaser_end); TeaserEndView hands in its two labels.
 */
public final class TeaserEndBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final TextView endBottomLabel;
  public final TextView endTopLabel;

  /**
   * The bottom label comes before the top one, and both are TextViews, so swapping them compiles.
   */
  public TeaserEndBinding(ConstraintLayout rootView, TextView endBottomLabel, TextView endTopLabel) {
    this.rootView = rootView;
    this.endBottomLabel = endBottomLabel;
    this.endTopLabel = endTopLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
