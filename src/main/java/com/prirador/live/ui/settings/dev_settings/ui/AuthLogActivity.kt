/*
 * Shows the entries of loginViewModel.authProgressLogs in a Compose screen. onCreate sets the
 * content to AuthLogScreen, which wraps AuthLogList in PriradorTheme, and AuthLogList passes the
 * entries and a back callback to the imported table screen.
 */
package com.prirador.live.ui.settings.dev_settings.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.ui.tables.AuthLogScreen as authLogScreen
import theme.PriradorTheme
import ui.base.PortraitEdgeToEdgeActivity

class AuthLogActivity : PortraitEdgeToEdgeActivity(true) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AuthLogScreen()
        }
    }

    @Composable
    private fun AuthLogScreen() {
        PriradorTheme {
            AuthLogList()
        }
    }

    @Composable
    private fun AuthLogList() {
        // authProgressLogs is read again on every recomposition, and the list shows whatever it returns
        // at that moment.
        val entries = loginViewModel.authProgressLogs
        // authLogScreen is the imported table composable under an alias, so it is distinct from
        // the private AuthLogScreen above; pressing back there finishes this activity through
        // onBackClicked.
        authLogScreen(entries, ::onBackClicked)
    }

    private fun onBackClicked() {
        finish()
    }
}
