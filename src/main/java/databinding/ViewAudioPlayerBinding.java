package databinding;

import android.widget.LinearLayout;

import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_audio_player, inflated into AudioPlayerView: the LinearLayout root and the
 * player controls, the one view it binds; it finds the others on the root.
 */
public final class ViewAudioPlayerBinding implements ViewBinding {
  public final LinearLayout root;
  public final PlayerControlView playerView;

  public ViewAudioPlayerBinding(LinearLayout root, PlayerControlView playerView) {
    this.root = root;
    this.playerView = playerView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
