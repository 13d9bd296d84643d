/*
 * Ties a Media3 PlayerControlView and the title and subtitle TextViews of an audio article to the
 * DetailAudioView that hosts them; getRoot returns that DetailAudioView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;

import ui.detail.DetailAudioView;

public final class PlayerControlBinding implements ViewBinding {
  public final DetailAudioView rootView;
  public final TextView detailAudioArticlePlayerTitle;
  public final TextView detailAudioArticlePlayerSubtitle;
  public final PlayerControlView detailAudioArticlePlayerControlView;

  /**
   * Title comes before subtitle, and both are TextViews, so swapping them still compiles but
   * exchanges the two fields.
   */
  public PlayerControlBinding(
      DetailAudioView rootView,
      TextView detailAudioArticlePlayerTitle,
      TextView detailAudioArticlePlayerSubtitle,
      PlayerControlView detailAudioArticlePlayerControlView) {
    this.rootView = rootView;
    this.detailAudioArticlePlayerTitle = detailAudioArticlePlayerTitle;
    this.detailAudioArticlePlayerSubtitle = detailAudioArticlePlayerSubtitle;
    this.detailAudioArticlePlayerControlView = detailAudioArticlePlayerControlView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
