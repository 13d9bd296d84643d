/*
 * Links a DetailShortTextGalleryView root to its headline TextView and to the LinearLayout that
 * holds the liveblog content; getRoot returns the DetailShortTextGalleryView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ui.detail.DetailShortTextGalleryView;

public final class LinearCardBinding implements ViewBinding {
  public final DetailShortTextGalleryView rootView;

  public final LinearLayout liveblogContentLayout;
  public final TextView shortTextHeadline;

  /**
   * Each argument goes straight into the field of the same name, with no checks.
   */
  public LinearCardBinding(
      DetailShortTextGalleryView rootView,
      LinearLayout liveblogContentLayout,
      TextView shortTextHeadline) {
    this.rootView = rootView;
    this.liveblogContentLayout = liveblogContentLayout;
    this.shortTextHeadline = shortTextHeadline;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
