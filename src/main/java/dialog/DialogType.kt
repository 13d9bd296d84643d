/*
 * Lists the dialogs the app can request; because the class is sealed, the when expression in
 * DialogViewModel.showDialog must handle every variant.
 */
package dialog

import app.metering.ui.MeteringStartDialog
import paywall.PaywallFragment

sealed class DialogType {
    data class StartMeteringDialog(val data: MeteringStartDialog.Data) : DialogType()

    data class PaywallDialog(val data: PaywallFragment.LaunchArgs) : DialogType()

    data object AntiFraudDialog : DialogType()

    data class ShareDialog(val articleCmsId: String, val articleTitle: String) : DialogType()

    data class TopicsLoginRegisterDialog(val topicTitle: String) : DialogType()
}
