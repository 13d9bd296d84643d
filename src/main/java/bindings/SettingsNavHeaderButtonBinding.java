/*
 * Holds a settings header button's root, image, label, state text, pop-up corner and its bottom
 * and end bars in final fields that the constructor sets once. getRoot returns the
 * ConstraintLayout root for ViewBinding.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a settings header button (view_settings_header_button); SettingsNavHeaderButtonView hands in the views it looked up.
 */
public final class SettingsNavHeaderButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final View bottomBar;
  public final View endBar;
  public final ImageView image;
  public final TextView label;
  public final ImageView popUpCorner;
  public final TextView settingsState;

  /**
   * bottomBar and endBar are both Views, image and popUpCorner are both ImageViews, and label and
   * settingsState are both TextViews, so a swapped pair compiles; keep this order.
   */
  public SettingsNavHeaderButtonBinding(ConstraintLayout rootView, View bottomBar, View endBar, ImageView image, TextView label, ImageView popUpCorner, TextView settingsState) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.endBar = endBar;
    this.image = image;
    this.label = label;
    this.popUpCorner = popUpCorner;
    this.settingsState = settingsState;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
