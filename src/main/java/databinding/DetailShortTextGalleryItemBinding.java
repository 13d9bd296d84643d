/*
 * Holds one gallery entry's views: its title, its text in a DetailTextView, and the button that
 * expands it. The caller finds them and passes them in; nothing is looked up here.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.ui.article.ui.elements.DetailTextView;

/**
 * Binding for one short text gallery entry (view_detail_short_text_gallery_item); DetailShortTextGalleryItem hands in the views it looked up.
 */
public final class DetailShortTextGalleryItemBinding implements ViewBinding {
  public final View rootView;
  public final ImageView detailShortTextGalleryExpandButton;
  public final DetailTextView detailShortTextGalleryItemText;
  public final TextView detailShortTextGalleryItemTitle;

  /**
   * Arguments are stored as given. The root is a plain View, so getRoot offers no layout-specific
   * type.
   */
  public DetailShortTextGalleryItemBinding(View rootView, ImageView detailShortTextGalleryExpandButton, DetailTextView detailShortTextGalleryItemText, TextView detailShortTextGalleryItemTitle) {
    this.rootView = rootView;
    this.detailShortTextGalleryExpandButton = detailShortTextGalleryExpandButton;
    this.detailShortTextGalleryItemText = detailShortTextGalleryItemText;
    this.detailShortTextGalleryItemTitle = detailShortTextGalleryItemTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
