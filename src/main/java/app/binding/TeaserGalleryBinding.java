package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the gallery teaser: the image slider and its texts.
 */
public final class TeaserGalleryBinding implements ViewBinding {
  public final View rootView;
  public final View bottomSpacer;
  public final View fullWidthPlaceholder;
  public final RecyclerView gallerySlider;
  public final TextView teaserGalleryTitle;

  public TeaserGalleryBinding(View rootView, View bottomSpacer, View fullWidthPlaceholder, RecyclerView gallerySlider, TextView teaserGalleryTitle) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.fullWidthPlaceholder = fullWidthPlaceholder;
    this.gallerySlider = gallerySlider;
    this.teaserGalleryTitle = teaserGalleryTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
