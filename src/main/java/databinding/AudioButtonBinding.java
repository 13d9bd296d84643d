package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for view_audio_button, inflated into the AudioPlayButtonView that holds it: that view
 * as root and its audioIcon.
 */
public final class AudioButtonBinding implements ViewBinding {
  public final View root;
  public final ImageView audioIcon;

  public AudioButtonBinding(View root, ImageView audioIcon) {
    this.root = root;
    this.audioIcon = audioIcon;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
