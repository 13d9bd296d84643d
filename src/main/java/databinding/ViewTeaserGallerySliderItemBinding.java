/*
 * Inflates one slider item and binds its four child views. inflate builds the item detached and
 * adds it to parent only on request. It then looks the children up on the item's own root, which
 * must be a ConstraintLayout for the cast to succeed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.R;
import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding for one item of the gallery slider (view_teaser_gallery_slider_item).
 */
public final class ViewTeaserGallerySliderItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ImageView teaserGalleryDocTypeImage;
  public final ImageView teaserGalleryItemImage;
  public final HbComposeView teaserGalleryItemSubtitle;
  public final TextView teaserGalleryItemTitle;

  private ViewTeaserGallerySliderItemBinding(ConstraintLayout rootView, ImageView teaserGalleryDocTypeImage, ImageView teaserGalleryItemImage, HbComposeView teaserGalleryItemSubtitle, TextView teaserGalleryItemTitle) {
    this.rootView = rootView;
    this.teaserGalleryDocTypeImage = teaserGalleryDocTypeImage;
    this.teaserGalleryItemImage = teaserGalleryItemImage;
    this.teaserGalleryItemSubtitle = teaserGalleryItemSubtitle;
    this.teaserGalleryItemTitle = teaserGalleryItemTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewTeaserGallerySliderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item's own root rather than parent, while
    // parent still supplies the item's layout params.
    View root = inflater.inflate(R.layout.view_teaser_gallery_slider_item, parent, false);
    // When false, the caller gets a detached item and decides where it goes. When true, addView
    // puts it after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // A child missing from the layout leaves its field null, because nothing is checked.
    return new ViewTeaserGallerySliderItemBinding((ConstraintLayout) root,
        root.findViewById(R.id.teaserGalleryDocTypeImage),
        root.findViewById(R.id.teaserGalleryItemImage),
        root.findViewById(R.id.teaserGalleryItemSubtitle),
        root.findViewById(R.id.teaserGalleryItemTitle));
  }
}
