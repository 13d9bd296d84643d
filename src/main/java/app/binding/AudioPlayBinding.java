/*
 * Holds the play button's icon together with the AudioPlayButtonView that contains it, so callers
 * reach both through one object; getRoot returns that button view as the binding's root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui.audio.AudioPlayButtonView;

public final class AudioPlayBinding implements ViewBinding {
  public final AudioPlayButtonView rootView;
  public final ImageView audioPlayButtonIcon;

  public AudioPlayBinding(AudioPlayButtonView rootView, ImageView audioPlayButtonIcon) {
    this.rootView = rootView;
    this.audioPlayButtonIcon = audioPlayButtonIcon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
