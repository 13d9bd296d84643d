package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.HbComposeView;

/**
 * Binding of one item of the n-in-1 teaser.
 */
public final class TeaserNin1ItemBinding implements ViewBinding {
  public final View rootView;
  public final View bottomSpacer;
  public final ImageView teaserNin1Image;
  public final ImageButton teaserNin1ItemBookmark;
  public final ImageView teaserNin1ItemDocTypeImage;
  public final HbComposeView teaserNin1ItemSubtitle;
  public final TextView teaserNin1ItemTitle;

  public TeaserNin1ItemBinding(View rootView, View bottomSpacer, ImageView teaserNin1Image, ImageButton teaserNin1ItemBookmark, ImageView teaserNin1ItemDocTypeImage, HbComposeView teaserNin1ItemSubtitle, TextView teaserNin1ItemTitle) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.teaserNin1Image = teaserNin1Image;
    this.teaserNin1ItemBookmark = teaserNin1ItemBookmark;
    this.teaserNin1ItemDocTypeImage = teaserNin1ItemDocTypeImage;
    this.teaserNin1ItemSubtitle = teaserNin1ItemSubtitle;
    this.teaserNin1ItemTitle = teaserNin1ItemTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
