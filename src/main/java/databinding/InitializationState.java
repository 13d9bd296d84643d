/*
 * Holds the video element's views in final fields, each set once by the constructor; getRoot gives
 * back whatever view the caller passed as root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.prirador.live.ui._common.HbWebView;

/**
 * Binding for the video element (view_detail_video); DetailVideoView hands in itself and the views it looked up.
 */
public final class InitializationState implements ViewBinding {
  public final View rootView;
  public final View bottomSpacer;
  public final ImageView image;
  public final TextView subtitle;
  public final HbWebView webView;

  /**
   * rootView and bottomSpacer are both plain View, so passing them in swapped order compiles but
   * makes getRoot return the spacer.
   */
  public InitializationState(View rootView, View bottomSpacer, ImageView image, TextView subtitle, HbWebView webView) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.image = image;
    this.subtitle = subtitle;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
