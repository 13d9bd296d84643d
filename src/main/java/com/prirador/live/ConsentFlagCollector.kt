/*
 * Marks the consent layer onboarding step as shown once the consent process is no longer running
 * and that step is current.
 */
package com.prirador.live

import kotlinx.coroutines.flow.FlowCollector
import onboarding.OnboardingStep

class ConsentFlagCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleConsent(value)
    }

    private fun handleConsent(isConsentResponseProcessRunning: Boolean) {
        // While the consent process is running, nothing is marked.
        if (isConsentResponseProcessRunning) return

        // A single snapshot of the current step; other steps are left untouched.
        val currentScreen = activity.playerManager.getStepFlow().value
        if (currentScreen == OnboardingStep.CMP_LAYER) {
            activity.playerManager.markStepShown(OnboardingStep.CMP_LAYER)
        }
    }
}
