/*
 * Keeps the SettingsNavView root and its divider view as fields; getRoot returns the
 * SettingsNavView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui.settings.SettingsNavView;

public final class SettingsNavBinding implements ViewBinding {
  public final SettingsNavView rootView;

  public final View divider;

  /**
   * Arguments are positional: the divider is the third, after the root and an ImageView.
   */
  public SettingsNavBinding(
      SettingsNavView rootView,
      ImageView icon,
      View divider,
      ComposeView compose) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
