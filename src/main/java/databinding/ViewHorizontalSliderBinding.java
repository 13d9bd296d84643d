package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of view_horizontal_slider: the item list and its title.
 */
public final class ViewHorizontalSliderBinding implements ViewBinding {
  public final int layoutVariant;
  public final LinearLayout rootView;
  public final RecyclerView horizontalSliderItems;
  public final TextView horizontalSliderTitle;

  public ViewHorizontalSliderBinding(LinearLayout rootView, RecyclerView horizontalSliderItems, TextView horizontalSliderTitle, int layoutVariant) {
    this.rootView = rootView;
    this.horizontalSliderItems = horizontalSliderItems;
    this.horizontalSliderTitle = horizontalSliderTitle;
    this.layoutVariant = layoutVariant;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
