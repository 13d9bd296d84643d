/*
 * Reacts to radio-group selections on the developer settings screen, and the int given at
 * construction picks which group is handled. One branch maps the ad-settings choice to a stored
 * code, and another stores the data-stage query parameter. The default branch stores a gateway URL
 * or opens a custom-URL dialog. Both stage branches first switch off the gateway override in the
 * view and in preferences, then refresh the settings UI, except when custom is chosen.
 */
package app.logs;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirador.live.R;
import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsFragment;
import com.prirador.shared.domain.repository.MetaRepository;

import binding.DevSettingsBinding;
import binding.DialogTextInputBinding;
import app.epaper2.EPaperClickListener;
import model.Environment2;
import model.StageEnvironment;
import qm.m0_2;
import settings.DialogClickListener;

public final class DevSettingsRadioListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * 0 handles the ad-settings group, 1 the data-stage group, and any other value the
     * gateway-stage group.
     */
    public final int action;
    public final DevSettingsFragment fragment;

    public DevSettingsRadioListener(DevSettingsFragment devSettingsFragment, int i10) {
        this.action = i10;
        this.fragment = devSettingsFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i10) {
        switch (this.action) {
            case 0:
                DevSettingsFragment devSettingsFragment = this.fragment;
                devSettingsFragment.updateSettingsUi(false);
                // Maps the checked id to a stored code: user gives 0, force gives 1 and disable
                // gives 2, while an unknown id stores nothing. The refresh above runs before the
                // save, with false as its argument.
                if (i10 != R.id.disable) {
                    if (i10 != R.id.force) {
                        if (i10 == R.id.user) {
                            devSettingsFragment.getPreferences().setAdSettings(0);
                            break;
                        }
                    } else {
                        devSettingsFragment.getPreferences().setAdSettings(1);
                        break;
                    }
                } else {
                    devSettingsFragment.getPreferences().setAdSettings(2);
                    break;
                }
                break;
            case 1:
                DevSettingsFragment devSettingsFragment2 = this.fragment;
                DevSettingsBinding binding = devSettingsFragment2.binding;
                // Any selection here clears the override toggle and its stored flag before the new
                // stage is written.
                binding.gatewayOverrideToggle.setChecked(false);
                devSettingsFragment2.getPreferences().setIsGatewayOverrideEnabled(false);
                devSettingsFragment2.updateSettingsUi(true);
                // Each id stores the query parameter of its StageEnvironment entry; an id without
                // a case leaves the stored stage unchanged.
                switch (i10) {
                    case R.id.e2e:
                        devSettingsFragment2.getPreferences().setDataStage(StageEnvironment.E2E.dataStage.getDataQueryParam());
                        break;
                    case R.id.e2ePreview:
                        devSettingsFragment2.getPreferences().setDataStage(StageEnvironment.E2E_PREVIEW.dataStage.getDataQueryParam());
                        break;
                    case R.id.prod:
                        devSettingsFragment2.getPreferences().setDataStage(StageEnvironment.PROD.dataStage.getDataQueryParam());
                        break;
                    case R.id.prodPreview:
                        devSettingsFragment2.getPreferences().setDataStage(StageEnvironment.PROD_PREVIEW.dataStage.getDataQueryParam());
                        break;
                }
                break;
            default:
                DevSettingsFragment devSettingsFragment3 = this.fragment;
                DevSettingsBinding binding2 = devSettingsFragment3.binding;
                binding2.gatewayOverrideToggle.setChecked(false);
                devSettingsFragment3.getPreferences().setIsGatewayOverrideEnabled(false);
                // Custom skips the refresh and stores no URL here; the dialog built below takes
                // over instead.
                if (i10 != R.id.custom) {
                    devSettingsFragment3.updateSettingsUi(true);
                }
                if (i10 != R.id.custom) {
                    if (i10 != R.id.prodLevel) {
                        // prodLevel and staging each store the gateway URL of their Environment2
                        // entry; any other non-custom id stores nothing.
                        if (i10 == R.id.staging) {
                            devSettingsFragment3.getPreferences().setStageUrl(Environment2.STAGING.stage.getGatewayUrl());
                            break;
                        }
                    } else {
                        devSettingsFragment3.getPreferences().setStageUrl(Environment2.PROD.stage.getGatewayUrl());
                        break;
                    }
                } else {
                    Dialog dialog = new Dialog(devSettingsFragment3.requireContext());
                    dialog.setTitle(devSettingsFragment3.requireContext().getResources().getString(R.string.dev_settings_custom_url));
                    // Because the dialog is not cancelable, back presses and outside taps leave it
                    // open, and only the button listeners set below act on it.
                    dialog.setCancelable(false);
                    EditText editText = new EditText(devSettingsFragment3.getContext());
                    editText.setInputType(1);
                    // The layout is inflated without a parent so that its root can become the
                    // dialog's content view.
                    View view = LayoutInflater.from(devSettingsFragment3.getContext()).inflate(R.layout.view_dialog_custom_url, null, false);
                    // Binds the dialog views one by one; the id of the first missing view is reported
                    int missingId = R.id.dialogBtnNegative;
                    MaterialButton dialogBtnNegative = (MaterialButton) ViewBindings.findChildViewById(view, R.id.dialogBtnNegative);
                    if (dialogBtnNegative != null) {
                        missingId = R.id.dialogBtnPositive;
                        MaterialButton dialogBtnPositive = (MaterialButton) ViewBindings.findChildViewById(view, R.id.dialogBtnPositive);
                        if (dialogBtnPositive != null) {
                            missingId = R.id.dialogText;
                            TextView dialogText = (TextView) ViewBindings.findChildViewById(view, R.id.dialogText);
                            if (dialogText != null) {
                                missingId = R.id.dialogTextField;
                                // The text field, title and guideline are only checked for
                                // presence. The binding built below keeps just the two buttons,
                                // the detail text and the input.
                                if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.dialogTextField) != null) {
                                    missingId = R.id.dialogTextInput;
                                    TextInputEditText dialogTextInput = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.dialogTextInput);
                                    if (dialogTextInput != null) {
                                        missingId = R.id.dialogTitle;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.dialogTitle) != null) {
                                            missingId = R.id.guideline;
                                            if ((Guideline) ViewBindings.findChildViewById(view, R.id.guideline) != null) {
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                DialogTextInputBinding dialogTextInputBinding = new DialogTextInputBinding(root, dialogBtnNegative, dialogBtnPositive, dialogText, dialogTextInput);
                                                dialog.setContentView(root);
                                                // The detail text embeds the gateway URL of the
                                                // MetaRepository's current stage into a formatted
                                                // string resource.
                                                dialogText.setText(devSettingsFragment3.getResources().getString(R.string.dev_settings_custom_url_detail, ((MetaRepository) ((jh.g_2) devSettingsFragment3.metaRepository).getValue()).getStage().getGatewayUrl()));
                                                // The positive listener receives the binding, the
                                                // fragment and the dialog with selector 3; the
                                                // negative one receives only the dialog with
                                                // selector 1.
                                                dialogBtnPositive.setOnClickListener(new EPaperClickListener(dialogTextInputBinding, devSettingsFragment3, dialog, 3));
                                                dialogBtnNegative.setOnClickListener(new DialogClickListener(dialog, 1));
                                                dialog.show();
                                                // A successful bind leaves the switch here, so the
                                                // report below runs only when a lookup returned
                                                // null.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // getResourceName turns the id of the first failed lookup into its resource
                    // name for the message.
                    m0_2.n("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                    break;
                }
                break;
        }
    }
}
