/*
 * Shows the settings detail screen under the app theme and routes each destination it reports:
 * Back finishes the activity, and any other destination goes to the view model together with this
 * activity, and the intent it returns, if any, is started.
 */
package com.prirador.live.ui.settings.detail

import android.content.ActivityNotFoundException
import android.os.Bundle
import androidx.activity.compose.setContent
import ui.base.PortraitEdgeToEdgeActivity
import logging.AppLog
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.SettingsViewModel
import theme.PriradorTheme

class SettingsDetailActivity : PortraitEdgeToEdgeActivity() {
    private val viewModel: SettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PriradorTheme {
                SettingsDetailScreen(
                    onDestination = { action ->
                        handleAction(action)
                    },
                )
            }
        }
    }

    private fun handleAction(action: SettingsDestination) {
        if (action == SettingsDestination.Back) {
            finish()
            return
        }

        // When the view model returns null, nothing is launched.
        viewModel.resolveSettingsDetailIntent(this, action)?.let {
            try {
                startActivity(it, null)
            } catch (e: ActivityNotFoundException) {
                AppLog.e(e)
            }
        }
    }
}
