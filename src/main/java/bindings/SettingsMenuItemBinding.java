/*
 * Holds a settings row's root, icon, title, two subtitle texts and its top and bottom spacers in
 * final fields that the constructor sets once. getRoot returns the ConstraintLayout root for
 * ViewBinding.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a settings row (view_settings_menu_item); SettingsMenuItemView hands in the views it looked up.
 */
public final class SettingsMenuItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final View bottomSpacer;
  public final ImageView icon;
  public final TextView subtitle;
  public final TextView subtitle2;
  public final TextView title;
  public final View topSpacer;

  /**
   * Three TextViews and two plain Views share types, so swapped subtitle, subtitle2 and title
   * arguments, or swapped spacers, still compile; keep this order.
   */
  public SettingsMenuItemBinding(ConstraintLayout rootView, View bottomSpacer, ImageView icon, TextView subtitle, TextView subtitle2, TextView title, View topSpacer) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.icon = icon;
    this.subtitle = subtitle;
    this.subtitle2 = subtitle2;
    this.title = title;
    this.topSpacer = topSpacer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
