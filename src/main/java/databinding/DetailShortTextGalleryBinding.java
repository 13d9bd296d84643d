/*
 * Pairs the short text gallery's title with the container its entries go into, plus the root view;
 * the caller passes all three in.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the short text gallery element (view_detail_short_text_gallery); DetailShortTextGallery hands in the views it looked up.
 */
public final class DetailShortTextGalleryBinding implements ViewBinding {
  public final View rootView;
  public final LinearLayout detailShortTextGalleryContainer;
  public final TextView detailShortTextGalleryTitle;

  /**
   * No null checks here. getRoot returns the rootView given here, typed only as View.
   */
  public DetailShortTextGalleryBinding(View rootView, LinearLayout detailShortTextGalleryContainer, TextView detailShortTextGalleryTitle) {
    this.rootView = rootView;
    this.detailShortTextGalleryContainer = detailShortTextGalleryContainer;
    this.detailShortTextGalleryTitle = detailShortTextGalleryTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
