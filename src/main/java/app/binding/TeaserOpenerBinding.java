/*
 * Holds the opener teaser's root and nine child views as final public fields, each assigned once
 * in the constructor. Callers can bind the images, title, subtitle, preview, openerarticleReadTime
 * text and bookmark button directly, and getRoot returns the root that was passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding of the opener teaser: image, texts and bookmark.
 */
public final class TeaserOpenerBinding implements ViewBinding {
  public final View rootView;
  public final View bottomSpacer;
  /**
   * A plain View rather than a text or image view. The binding only keeps the reference, and any
   * sizing or visibility use of it is left to callers.
   */
  public final View fullWidthPlaceholder;
  public final ImageButton openerBookmark;
  public final ImageView openerDocTypeImage;
  public final ImageView openerImage;
  public final TextView openerPreview;
  public final HbComposeView openerSubtitle;
  public final TextView openerTitle;
  public final TextView openerarticleReadTime;

  public TeaserOpenerBinding(View rootView, View bottomSpacer, View fullWidthPlaceholder, ImageButton openerBookmark, ImageView openerDocTypeImage, ImageView openerImage, TextView openerPreview, HbComposeView openerSubtitle, TextView openerTitle, TextView openerarticleReadTime) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.fullWidthPlaceholder = fullWidthPlaceholder;
    this.openerBookmark = openerBookmark;
    this.openerDocTypeImage = openerDocTypeImage;
    this.openerImage = openerImage;
    this.openerPreview = openerPreview;
    this.openerSubtitle = openerSubtitle;
    this.openerTitle = openerTitle;
    this.openerarticleReadTime = openerarticleReadTime;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
