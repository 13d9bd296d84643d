/*
 * Shows a themed maintenance screen filled from the title, body and URL extras of the launching
 * intent. The content is set once in onCreate.
 */
package com.prirador.live.ui._base

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import ui.base.PortraitEdgeToEdgeActivity
import maintenance.MaintenanceScreen
import util.SettingsUrl
import theme.PriradorTheme

class MaintenanceActivity : PortraitEdgeToEdgeActivity(true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntentData()
    }

    private fun handleIntentData() {
        // A missing title or body becomes an empty string. A missing URL falls back to the website
        // URL from SettingsUrl, so the screen always gets a link.
        val maintenanceTitle = intent.extras?.getString("maintenanceTitle").orEmpty()
        val maintenanceBody = intent.extras?.getString("maintenanceBody").orEmpty()
        val maintenanceUrl = intent.extras?.getString("maintenanceUrl") ?: SettingsUrl.WEBSITE.url

        setContent {
            showMaintenanceApp(maintenanceTitle, maintenanceBody, maintenanceUrl)
        }
    }

    @Composable
    private fun showMaintenanceApp(title: String, body: String, url: String) {
        PriradorTheme {
            showMaintenanceMessage(title, body, url)
        }
    }

    @Composable
    private fun showMaintenanceMessage(title: String, body: String, url: String) {
        MaintenanceScreen(title, body, url)
    }
}
