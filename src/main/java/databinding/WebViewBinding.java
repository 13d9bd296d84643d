/*
 * Holds typed references to the web view screen's root RelativeLayout and its five children. Only
 * the constructor fills the fields and it does no lookup or null check, so getRoot and the fields
 * expose whatever views the caller passes.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui._common.HbComposeView;
import com.prirador.live.ui._common.HbWebView;
import com.prirador.live.ui._common.ToolbarView;
import com.prirador.live.ui.audio.AudioPlayerView;

/**
 * Binding of fragment_webview: audio player, bottom bar, close button, toolbar and web view.
 */
public final class WebViewBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final AudioPlayerView audioPlayer;
  public final HbComposeView bottomAppBar;
  public final ImageButton closeButton;
  public final ToolbarView toolbar;
  public final HbWebView webView;

  public WebViewBinding(RelativeLayout rootView, AudioPlayerView audioPlayer, HbComposeView bottomAppBar, ImageButton closeButton, ToolbarView toolbar, HbWebView webView) {
    this.rootView = rootView;
    this.audioPlayer = audioPlayer;
    this.bottomAppBar = bottomAppBar;
    this.closeButton = closeButton;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
