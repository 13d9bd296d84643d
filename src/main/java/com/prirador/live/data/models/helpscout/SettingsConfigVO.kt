/*
 * Groups a settings navigation view, its host activity and drawer layout into one mutable holder
 * so they can be passed together.
 */
package com.prirador.live.data.models.helpscout

import androidx.activity.ComponentActivity
import androidx.drawerlayout.widget.DrawerLayout
import com.prirador.live.ui.settings.SettingsNavView

data class SettingsConfigVO(
    var settingsNavView: SettingsNavView,
    var activity: ComponentActivity,
    var drawerLayout: DrawerLayout
)
