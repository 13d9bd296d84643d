/*
 * Supplies a view model for the privacy settings activity: kind 0 builds a ConsentViewModel, and
 * any other kind builds a PaywallViewModel. Both branches pass on.b_2.a the requested class, the
 * activity's view model store, its default creation extras and the value p1.g returns for the
 * activity.
 */
package app.privacy

import androidx.lifecycle.ViewModel
import app.consent.ConsentViewModel
import offer.PaywallViewModel
import com.google.android.gms.internal.play_billing.p1
import com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity

// the kind discriminator picks the body
class PrivacySettingsViewModelFactory(
    private val activity: PrivacySettingsActivity,
    private val kind: Int,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        when (kind) {
            0 -> {
                // The activity's own store is used, so the model lives with this activity.
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = p1.g(activity)
                return on.b_2.a(ConsentViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope, null)
            }
            else -> {
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = p1.g(activity)
                return on.b_2.a(PaywallViewModel::class, viewModelStore, defaultViewModelCreationExtras, scope, null)
            }
        }
    }
}
