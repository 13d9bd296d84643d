/*
 * Handles clicks on the developer settings screen. One listener class serves many buttons, and the
 * int passed at construction picks the branch in onClick. A branch either opens a log or status
 * activity, shows a URL input dialog, flips a stored flag in the fragment's preferences, or
 * launches a dashboard. The fraud-detection branches read the current preference before writing
 * its inverse. They also keep the restricted-sessions toggle and the CappingController tolerance
 * in step with the saved flags.
 */
package app.logs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.MibeFen;
import com.prirador.live.R;
import com.prirador.live.ui._common.TrackingLogActivity;
import com.prirador.live.ui.settings.dev_settings.ui.AuthLogActivity;
import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsFragment;
import com.prirador.live.ui.settings.dev_settings.ui.GatewayStatusActivity;
import com.prirador.shared.data.local.PreferencesDataSource;

import mibefen.MibeFenInitializer;
import binding.DevSettingsBinding;
import app.callbacks2.CallbackDispatcher;
import app.capping.CappingController;

public final class DevSettingsClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch of onClick; values 0 to 6 have their own case and every other value falls
     * through to the default.
     */
    public final int action;
    /**
     * Owner of the preferences, view binding and controllers that the branches read or write; it
     * is held for the listener's lifetime.
     */
    public final DevSettingsFragment fragment;

    public DevSettingsClickListener2(DevSettingsFragment devSettingsFragment, int i10) {
        this.action = i10;
        this.fragment = devSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Fragment fragment = this.fragment;
                Context context = fragment.getContext();
                fragment.startActivity(new Intent(context, GatewayStatusActivity.class));
                return;
            case 1:
                // Cases 1 and 2 start the activity from the host activity, and do nothing when the
                // fragment currently has none.
                Context context2 = this.fragment.getActivity();
                if (context2 != null) {
                    context2.startActivity(new Intent(context2, TrackingLogActivity.class));
                    return;
                }
                return;
            case 2:
                Context context3 = this.fragment.getActivity();
                if (context3 != null) {
                    context3.startActivity(new Intent(context3, AuthLogActivity.class));
                    return;
                }
                return;
            case 3:
                Fragment fragment2 = this.fragment;
                Context context4 = fragment2.requireContext();
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(fragment2, 21);
                String string = context4.getString(R.string.dialog_OK);
                String string2 = context4.getString(R.string.dialog_cancel);
                EditText editText = new EditText(context4);
                editText.setHint("URL");
                editText.setText("https://www.newsdesk.example/");
                // 29 is the length of the prefilled text, so the cursor lands after its trailing
                // slash and typing appends to it.
                editText.setSelection(29);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                // The OK listener is given both the edit text and the dispatcher. Cancel has no
                // listener, so the dialog only closes.
                new AlertDialog.Builder(context4).setTitle("URL").setView(editText).setPositiveButton(string, new androidx.media3.ui.o(editText, 1, callbackDispatcher)).setNegativeButton(string2, null).show();
                return;
            case 4:
                DevSettingsFragment fragment3 = this.fragment;
                // The new value is derived from the stored flag, not from the clicked view's
                // checked state.
                boolean booleanValue = fragment3.getPreferences().getIsGatewayOverrideEnabled();
                fragment3.getPreferences().setIsGatewayOverrideEnabled(!booleanValue);
                return;
            case 5:
                DevSettingsFragment fragment4 = this.fragment;
                boolean booleanValue2 = fragment4.getPreferences().getFraudDetectionEnabled();
                PreferencesDataSource preferencesDataSourceK = fragment4.getPreferences();
                boolean z6 = !booleanValue2;
                preferencesDataSourceK.setFraudDetectionEnabled(z6);
                // booleanValue2 is the old value, so this block runs only when detection is being
                // switched off. It clears the restriction, unchecks its toggle, and sets the
                // capping tolerance back to the stored maximum of reading sessions.
                if (booleanValue2) {
                    fragment4.getPreferences().setIsFraudDetectionSessionsRestricted(false);
                    DevSettingsBinding binding = fragment4.binding;
                    binding.fraudSessionsRestrictedToggle.setChecked(false);
                    int cappingMaxUserReadingSessions = fragment4.getPreferences().getCappingMaxUserReadingSessions();
                    ((CappingController) ((jh.g_2) fragment4.cappingController).getValue()).setCappingTolerance(cappingMaxUserReadingSessions);
                }
                // The restricted toggle is enabled only while detection is on. For example, an old
                // value of true gives z6 false, so the toggle ends up unchecked and disabled.
                DevSettingsBinding binding2 = fragment4.binding;
                binding2.fraudSessionsRestrictedToggle.setEnabled(z6);
                fragment4.updateSettingsUi(false);
                return;
            case 6:
                DevSettingsFragment fragment5 = this.fragment;
                // The old flag is read first because the tolerance below depends on it.
                boolean booleanValue3 = fragment5.getPreferences().getIsFraudDetectionSessionsRestricted();
                fragment5.getPreferences().setIsFraudDetectionSessionsRestricted(!booleanValue3);
                // Turning the restriction on sets the tolerance to 1. Turning it off restores the
                // stored maximum; for example, if getCappingMaxUserReadingSessions returns 5, the
                // tolerance becomes 5.
                int cappingMaxUserReadingSessions2 = fragment5.getPreferences().getCappingMaxUserReadingSessions();
                ((CappingController) ((jh.g_2) fragment5.cappingController).getValue()).setCappingTolerance(!booleanValue3 ? 1 : cappingMaxUserReadingSessions2);
                return;
            // Opens the MibeFen integration dashboard for GAM.
            default:
                ((MibeFenInitializer) ((jh.g_2) this.fragment.mibeFenInitializer).getValue()).getClass();
                // The getClass call above only evaluates the initializer value and drops it. The
                // launch itself is this static call, which takes no context.
                MibeFen.launchIntegrationDashboard(AdSdk.GAM);
                return;
        }
    }
}
