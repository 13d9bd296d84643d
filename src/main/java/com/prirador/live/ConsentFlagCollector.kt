package com.prirador.live

import kotlinx.coroutines.flow.FlowCollector
import onboarding.OnboardingScreen

class ConsentFlagCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleConsent(value)
    }

    /**
     * Acts only once the consent process has stopped running.
     */
    private fun handleConsent(isConsentResponseProcessRunning: Boolean) {
        if (isConsentResponseProcessRunning) return

        val currentScreen = activity.castOnboardingViewModel().onboardingScreen.value
        // Sets the screen only when it already shows CMP_LAYER, and sets that same screen again.
        if (currentScreen == OnboardingScreen.CMP_LAYER) {
            activity.castOnboardingViewModel().setOnboardingScreen(OnboardingScreen.CMP_LAYER)
        }
    }
}
