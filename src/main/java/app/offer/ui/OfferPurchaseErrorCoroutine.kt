/*
 * Shows a snackbar when a subscription purchase has failed or been cancelled, then clears the view
 * model's error flags. Kind 0 checks isError and any other kind checks isCancelled. showSnackbar
 * suspends until the snackbar is dismissed or its action is pressed, so the reset waits for the
 * user.
 */
package app.offer.ui

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.prirador.live.R

import offer.PaywallViewModel
import offer.PurAboOfferState

class OfferPurchaseErrorCoroutine(
    private val state: PurAboOfferState,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val viewModel: PaywallViewModel,
    private val kind: Int,
) {
    suspend fun run() {
        if (kind == 0) {
            if (state.isError) {
                val message = context.getString(R.string.subscription_purchase_error_failed_detail)
                val actionLabel = context.getString(R.string.dialog_OK)
                snackbarHostState.showSnackbar(message, actionLabel)
            }
            // The reset runs even when no snackbar was shown, so the flags are cleared on every
            // run.
            viewModel.resetErrorFlags()
        } else {
            if (state.isCancelled) {
                val message = context.getString(R.string.subscription_purchase_error_cancelled_detail)
                val actionLabel = context.getString(R.string.dialog_OK)
                snackbarHostState.showSnackbar(message, actionLabel)
            }
            viewModel.resetErrorFlags()
        }
    }
}
