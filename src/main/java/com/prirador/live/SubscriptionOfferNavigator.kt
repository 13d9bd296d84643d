/*
 * Opens PurAboOfferActivity when a true login flag arrives while the settings repository's paywall
 * state marks an auth flow as pending.
 */
package com.prirador.live

import android.content.Intent
import com.prirador.live.ui.offer.ui.PurAboOfferActivity
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionOfferNavigator(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Reads the current paywall state value at each emit instead of subscribing to it.
        val isAuthFlowPending = activity.settingsRepository.paywallState.value.isAuthFlowPending
        // Resume the pending offer flow once the user is logged in
        if (value && isAuthFlowPending) {
            // Clearing the flag before starting the activity stops a later true flag from opening
            // the offer screen again.
            activity.settingsRepository.setAuthFlowPending(false)
            val intent = Intent(activity, PurAboOfferActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
