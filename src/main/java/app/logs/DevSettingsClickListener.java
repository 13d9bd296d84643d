/*
 * Handles taps on the developer settings screen, choosing the action by id: 0 closes the activity,
 * and any other id shows a dialog with a title, the developer team message and an OK button.
 */
package app.logs;

import android.view.View;

import com.prirador.live.R;
import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsActivity;
import com.prirador.live.util.helper.DialogHelper;

// Dev settings ekranındaki info ve back aksiyonlarını bağlar.
public final class DevSettingsClickListener implements View.OnClickListener {
    /**
     * 0 for back and every other value for the info dialog; the default branch is written first
     * but still matches only non-zero ids.
     */
    public final int id;
    public final DevSettingsActivity activity;

    public DevSettingsClickListener(DevSettingsActivity devSettingsActivity, int id) {
        this.id = id;
        this.activity = devSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: {
                Integer message = R.string.dialog_developer_team_members;
                Integer positiveButton = R.string.dialog_OK;
                DevSettingsActivity activity = this.activity;
                // The dialog is created and shown in one call, and no reference to it is kept
                // here.
                new DialogHelper(activity, R.string.dialog_developer_title, message, positiveButton, null, null, null, false,
                        false, 480, null).createAndShowDialog();
                return;
            }
            case 0: {
                this.activity.finish();
                return;
            }
        }
    }
}
