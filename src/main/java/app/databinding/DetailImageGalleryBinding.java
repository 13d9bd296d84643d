/*
 * Holds a gallery layout's root view and seven child views as final public fields, so callers
 * reach each one directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding for the image gallery element (view_detail_image_gallery); DetailImageGalleryView hands in itself and the views it looked up.
 */
public final class DetailImageGalleryBinding implements ViewBinding {
  public final View rootView;
  public final View bottomSpacer;
  public final TextView detailImageGalleryCount;
  public final ImageView detailImage;
  public final HbComposeView detailImageGalleryImageDescription;
  public final ImageView nextButton;
  public final ImageView previousButton;
  public final TextView title;

  /**
   * Stores each reference as given, with no null checks or lookups, so a wrong or null argument
   * shows up only when that field is used.
   */
  public DetailImageGalleryBinding(View rootView, View bottomSpacer, TextView detailImageGalleryCount, ImageView detailImage, HbComposeView detailImageGalleryImageDescription, ImageView nextButton, ImageView previousButton, TextView title) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.detailImageGalleryCount = detailImageGalleryCount;
    this.detailImage = detailImage;
    this.detailImageGalleryImageDescription = detailImageGalleryImageDescription;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.title = title;
  }

  /**
   * Returns the rootView passed to the constructor; the ViewBinding interface exposes the layout's
   * top view through this method.
   */
  @Override
  public View getRoot() {
    return rootView;
  }
}
