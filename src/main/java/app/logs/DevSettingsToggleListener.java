/*
 * Routes checked-state changes of developer-settings switches by the int given at construction. 0
 * writes the paywall view model's shown flag, and 1 stores the composer sandbox flag after a
 * restart notice. Any other value stores the composer feature toggle.
 */
package app.logs;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.prirador.live.R;
import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsFragment;

import paywall.PaywallViewModel;

public final class DevSettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;
    public final DevSettingsFragment fragment;

    public DevSettingsToggleListener(DevSettingsFragment devSettingsFragment, int i10) {
        this.action = i10;
        this.fragment = devSettingsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z6) {
        switch (this.action) {
            case 0:
                ((PaywallViewModel) ((jh.g_2) this.fragment.paywallViewModel).getValue()).wasShown = z6;
                break;
            case 1:
                DevSettingsFragment devSettingsFragment = this.fragment;
                // Toast duration 0 is the short length. The notice appears before the flag is
                // saved, and nothing here restarts the app.
                Toast.makeText(devSettingsFragment.requireContext(), devSettingsFragment.getString(R.string.restart_required), 0).show();
                devSettingsFragment.getPreferences().setComposerSandboxEnabled(z6);
                break;
            default:
                this.fragment.getPreferences().setComposerFeatureToggle(z6);
                break;
        }
    }
}
