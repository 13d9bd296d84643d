package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of an e-paper dispatch item: header and item containers.
 */
public final class EPaperDispatchItemBinding implements ViewBinding {
  public final View rootView;
  public final HorizontalScrollView headerView;
  public final LinearLayout itemContainer;
  public final LinearLayout itemGroupContainer;

  public EPaperDispatchItemBinding(View rootView, HorizontalScrollView headerView, LinearLayout itemContainer, LinearLayout itemGroupContainer) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.itemContainer = itemContainer;
    this.itemGroupContainer = itemGroupContainer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
