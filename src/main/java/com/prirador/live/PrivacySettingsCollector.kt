package com.prirador.live

import logging.AppLog
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

// ── Privacy Settings (CMP) ────────────────────────────────────────────────────

internal suspend fun collectPrivacySettings(activity: MainActivity) {
    MainActivity.getLoginOf(activity).privacySettingsState
        .mapPrivacySettings()
        .distinctUntilChanged()
        .catch { throwable ->
            AppLog.logger.e("Error in privacySettingsState flow: " + throwable)
        }
        .collect { action ->
            MainActivity.getLoginOf(activity).onCmpAction(
                activity,
                MainActivity.getThemeOf(activity),
                action
            )
        }
}
