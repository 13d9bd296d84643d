/*
 * Closed set of actions that the settings detail screen can report, each one a singleton data
 * object; every action except Back passes a string resource id, which is stored as
 * trackingKeyResId.
 */
package com.prirador.live.ui.settings.detail

import androidx.annotation.StringRes
import com.prirador.live.R

sealed class SettingsDestination(
    @StringRes val trackingKeyResId: Int? = null,
) {
    data object DarkMode : SettingsDestination(R.string.settings_button_dark_mode)

    data object OfflineMode : SettingsDestination(R.string.settings_button_offline_mode)

    data object Homepage : SettingsDestination(R.string.settings_label_start_page)

    data object Podcasts : SettingsDestination(R.string.settings_label_auto_play)

    data object TextSize : SettingsDestination(R.string.settings_button_text_size)

    data object Notifications : SettingsDestination(R.string.settings_label_notifications)

    /**
     * Back keeps the null default, since it only closes the screen.
     */
    data object Back : SettingsDestination()
}
