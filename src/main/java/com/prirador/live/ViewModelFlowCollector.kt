/*
 * Passes each onboarding step from the player manager's step flow to an OnboardingStepHandler.
 */
package com.prirador.live

class ViewModelFlowCollector(private val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.playerManager.getStepFlow().collect(OnboardingStepHandler(activity))
    }
}
