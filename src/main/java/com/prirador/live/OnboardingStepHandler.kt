/*
 * Logs each onboarding step and then dispatches it: the consent layer step forces a consent check,
 * and the push step requests notification permission and then records that step as shown.
 */
package com.prirador.live

import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector
import onboarding.OnboardingStep

// ── Onboarding Step ───────────────────────────────────────────────────────────

internal class OnboardingStepHandler(private val activity: MainActivity) :
    FlowCollector<OnboardingStep?> {
    override suspend fun emit(value: OnboardingStep?) {
        AppLog.logger.d("Show onboarding step: $value")
        when (value) {
            // A null step means there is nothing to show, so only the log line runs.
            null -> {}
            OnboardingStep.CMP_LAYER -> activity.authManager.triggerConsentCheck(activity, true)
            OnboardingStep.PUSH -> {
                activity.startupHelper.askForNotificationPermission(activity)
                // This runs as soon as the permission request call returns.
                activity.playerManager.markStepShown(OnboardingStep.PUSH)
            }
        }
    }
}
