/*
 * Bundles the views of an image gallery block with the ImageGalleryView that contains them: the
 * header and sub-header texts, an icon, left and right icons, a divider and a HbComposeView. The
 * constructor stores each reference once in a final field, and getRoot returns the
 * ImageGalleryView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.HbComposeView;

import ui.detail.ImageGalleryView;

public final class HbComposeCardBinding implements ViewBinding {
  /**
   * Typed as ImageGalleryView rather than View, so callers can use that class's members without
   * casting; getRoot widens it to View.
   */
  public final ImageGalleryView rootView;

  public final View imageGalleryDivider;

  public final TextView imageGalleryHeadTextView;

  public final ImageView imageGalleryIcon;

  public final HbComposeView imageGalleryComposeView;

  public final ImageView imageGalleryLeftIcon;

  public final ImageView imageGalleryRightIcon;

  public final TextView imageGallerySubHeadTextView;

  /**
   * Arguments are matched by position, and several share a type (two TextViews, three ImageViews),
   * so a swapped order would compile but bind the wrong views.
   */
  public HbComposeCardBinding(
      ImageGalleryView rootView,
      View imageGalleryDivider,
      TextView imageGalleryHeadTextView,
      ImageView imageGalleryIcon,
      HbComposeView imageGalleryComposeView,
      ImageView imageGalleryLeftIcon,
      ImageView imageGalleryRightIcon,
      TextView imageGallerySubHeadTextView) {
    this.rootView = rootView;
    this.imageGalleryDivider = imageGalleryDivider;
    this.imageGalleryHeadTextView = imageGalleryHeadTextView;
    this.imageGalleryIcon = imageGalleryIcon;
    this.imageGalleryComposeView = imageGalleryComposeView;
    this.imageGalleryLeftIcon = imageGalleryLeftIcon;
    this.imageGalleryRightIcon = imageGalleryRightIcon;
    this.imageGallerySubHeadTextView = imageGallerySubHeadTextView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
