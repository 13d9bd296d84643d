/*
 * Forwards consent and legal-page actions from a screen to ConsentHelper or to the external
 * browser, and each action needs the current Activity.
 */
package app.webview

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.prirador.live.util.helper.ConsentHelper
import util.SettingsUrl
import com.prirador.shared.utils.extensions.openExternalBrowser

class ConsentViewModel(
    private val consentHelper: ConsentHelper
) : ViewModel() {

    fun grantExternalContentConsent(activity: Activity) {
        // If there is no external-content purpose id, nothing is granted.
        consentHelper.externalContentPurposeId()?.let {
            consentHelper.grantConsentToPurposes(activity, listOf(it))
        }
    }

    fun showPrivacyManager(activity: Activity) {
        consentHelper.showPrivacyManager(activity)
    }

    fun openAgbPage(activity: Activity) {
        openExternalBrowser(activity, SettingsUrl.SETTINGS_AGB.value)
    }
}
