/*
 * Shows the anti-fraud notice as a dialog that cannot be cancelled, with a Compose view as its
 * content. The view shows one alert with a title, a message and two buttons. Each button first
 * hides the alert through the remembered state, then calls dismissAndUpgrade. That method tells
 * the injected view model the dialog is closed and dismisses the fragment. The upgrade button also
 * opens the upgrade page.
 */
package app.antifraud

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.prirador.live.R
import com.prirador.live.ui._common.HbComposeView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.common.compose.showDialog

class AntiFraudDialogFragment : AppCompatDialogFragment(), KoinComponent {
    private val viewModel: AntiFraudViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so only a button closes it, and
        // every button runs onDismissed.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val composeView = HbComposeView(requireContext())
        composeView.setContent {
            // Kept across recompositions, and passed to showDialog as its visibility state.
            val show = remember { mutableStateOf(true) }

            val title = stringResource(R.string.anti_fraud_headline)
            // The message goes with a click handler that ignores its Int argument.
            val text = Pair(AnnotatedString(stringResource(R.string.anti_fraud_text)), { _: Int -> })
            val primaryBtns =
                listOf(
                    stringResource(R.string.anti_fraud_continue) to {
                        show.value = false
                        dismissAndUpgrade()
                    },
                )

            val secondaryBtns =
                listOf(
                    stringResource(R.string.anti_fraud_upgrade) to {
                        show.value = false
                        dismissAndUpgrade(true)
                    },
                )

            showDialog(
                dialogState = show,
                title = title,
                message = text,
                positiveButtons = primaryBtns,
                neutralButtons = secondaryBtns,
            )
        }
        dialog.setContentView(composeView)
        return dialog
    }

    /**
     * onDismissed clears the shown flag and releases the lock before dismissing, so a later locked
     * emission can show the dialog again.
     */
    private fun dismissAndUpgrade(showUpgradePage: Boolean = false) {
        viewModel.onDismissed()
        dismiss()

        if (showUpgradePage) {
            requireActivity().let { viewModel.openUpgradePage(it) }
        }
    }
}
