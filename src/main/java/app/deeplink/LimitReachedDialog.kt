/*
 * Shows a dialog that cannot be cancelled and whose Compose content has two actions. Both actions
 * go through dismissWithCapping, which clears the view model's hasStarted flag, applies capping
 * through the repository and dismisses the dialog. Only the open action then launches the external
 * browser. If applying capping throws, the error is logged and the repository's enabled state is
 * set to false instead of the error propagating, so the dialog still closes.
 */
package app.deeplink

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import app.logging.AppLogger
import com.prirador.live.ui._common.HbComposeView
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LimitReachedDialog : AppCompatDialogFragment(), KoinComponent {
    private val viewModel: DeeplinkViewModel by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so it closes only through the two
        // content actions.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = super.onCreateDialog(savedInstanceState)

        val composeView = HbComposeView(requireContext())
        composeView.setContent {
            LimitReached(
                openLimitReachedUrl = { dismissWithCapping(openBrowser = true) },
                dismissLimitReachedDialog = { dismissWithCapping(openBrowser = false) }
            )
        }
        alertDialog.setContentView(composeView)
        return alertDialog
    }

    fun dismissWithCapping(openBrowser: Boolean) {
        viewModel.hasStarted = false
        val cappingController = viewModel.repository
        try {
            cappingController.cappingRepository.applyCapping()
        } catch (e: Throwable) {
            // A failed capping operation is logged and switches capping off
            AppLogger.d("Capping operation failed: $e")
            cappingController.enabledState.update { false }
        }
        dismiss()
        if (openBrowser) {
            viewModel.deeplinkHelper.openInExternalBrowser(requireActivity(), "https://offers.example/limit/")
        }
    }
}
