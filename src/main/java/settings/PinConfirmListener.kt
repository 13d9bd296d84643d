/*
 * Click listener that forwards a tap on the PIN dialog's positive button, together with the
 * objects captured at construction, to SettingsViewModel.confirmPin.
 */
package settings

import android.app.Activity
import android.app.Dialog
import android.view.View
import binding.PinDialogBinding
import kotlin.jvm.internal.Ref

class PinConfirmListener(
    private val pinRef: Ref.ObjectRef<String>,
    private val binding: PinDialogBinding,
    private val viewModel: SettingsViewModel,
    private val activity: Activity,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        SettingsViewModel.confirmPin(pinRef, binding, viewModel, activity, dialog, view)
    }
}
