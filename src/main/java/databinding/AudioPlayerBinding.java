package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerControlView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_audio_player: the ConstraintLayout root and the player controls, the one
 * view AudioPlayerActivity binds; it finds the others on the root.
 */
public final class AudioPlayerBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final PlayerControlView playerView;

  public AudioPlayerBinding(ConstraintLayout root, PlayerControlView playerView) {
    this.root = root;
    this.playerView = playerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
