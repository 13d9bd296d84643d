/*
 * Reacts to a true subscription state by running a consent check and then resetting that state in
 * the ad controller; false values cause nothing.
 */
package com.prirador.live

import kotlinx.coroutines.flow.FlowCollector

// ── Ads ──────────────────────────────────────────────────────────────────────

internal class AdVisibilityHandler(private val activity: MainActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.authManager.triggerConsentCheck(activity)
            activity.adController.resetSubscriptionState()
        }
    }
}
