/*
 * Checks a PIN typed into a dialog against the dev menu PIN from the view model's remote
 * configuration. On a match it opens the developer settings activity, otherwise it shows a long
 * toast, and the dialog is dismissed either way.
 */
package settings

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.binding.TextInputBinding

import com.prirador.live.ui.settings.dev_settings.ui.DevSettingsActivity

import kotlin.jvm.internal.Ref

internal class DevPinClickListener(
    private val pinInput: Ref.ObjectRef<String>,
    private val pinField: TextInputBinding,
    private val viewModel: SettingsViewModel,
    private val activity: Activity,
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The typed text goes into the shared Ref, so any code holding the same holder sees the
        // last entry.
        pinInput.element = pinField.input.text.toString()
        if (pinInput.element == viewModel.remoteConfiguration.devMenuPin) {
            ContextCompat.startActivity(activity, Intent(activity, DevSettingsActivity::class.java), null)
            dialog.dismiss()
        } else {
            Toast.makeText(activity, "PIN ist falsch.", Toast.LENGTH_LONG).show()
            dialog.dismiss()
        }
    }
}
