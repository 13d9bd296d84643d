/*
 * Holds the dispatch item's views, passed in by the caller: the horizontal header scroll view and
 * the item and item-group containers.
 */
package databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_epaper_dispatch_item: the header scroll view and the two item containers.
 */
public final class DispatchItemBinding implements ViewBinding {
  public final View root;
  public final HorizontalScrollView ePaperHeaderItemView;
  public final LinearLayout ePaperItemContainer;
  public final LinearLayout ePaperItemGroupContainer;

  /**
   * The parameter names drop the ePaper prefix of the fields they fill. The two LinearLayouts are
   * taken as the item container first, then the group container.
   */
  public DispatchItemBinding(View root, HorizontalScrollView headerItemView, LinearLayout itemContainer,
      LinearLayout itemGroupContainer) {
    this.root = root;
    this.ePaperHeaderItemView = headerItemView;
    this.ePaperItemContainer = itemContainer;
    this.ePaperItemGroupContainer = itemGroupContainer;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
