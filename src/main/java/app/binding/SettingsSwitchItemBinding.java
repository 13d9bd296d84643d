package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.prirador.live.ui.settings._common.SettingsSwitchMenuItem;

/**
 * Binding for a settings switch row. It exposes the divider, the label and the SwitchCompat toggle, and the
 * SettingsSwitchMenuItem itself is the root.
 */
public final class SettingsSwitchItemBinding implements ViewBinding {
  public final SettingsSwitchMenuItem rootView;

  public final View divider;
  public final TextView label;
  public final SwitchCompat toggle;

  public SettingsSwitchItemBinding(
      SettingsSwitchMenuItem rootView,
      View divider,
      TextView label,
      SwitchCompat toggle,
      TextView hint) {
    this.rootView = rootView;
    this.divider = divider;
    this.label = label;
    this.toggle = toggle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
