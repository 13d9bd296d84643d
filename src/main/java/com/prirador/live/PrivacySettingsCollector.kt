/*
 * Turns consent state into consent layer actions and passes each changed action, null included, to
 * the auth manager together with the settings repository.
 */
package com.prirador.live

import logging.AppLog
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

// ── Privacy Settings (CMP) ────────────────────────────────────────────────────

internal suspend fun collectPrivacySettings(activity: MainActivity) {
    // catch only handles upstream errors; after logging one, the flow completes and no more
    // actions arrive, and exceptions thrown by onCmpAction propagate.
    activity.authManager.consentStateFlow
        .mapPrivacySettings()
        .distinctUntilChanged()
        .catch { throwable ->
            AppLog.logger.e("Error in privacySettingsState flow: " + throwable)
        }
        .collect { action ->
            activity.authManager.onCmpAction(
                activity,
                activity.settingsRepository,
                action
            )
        }
}
