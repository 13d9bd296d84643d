/*
 * Shows the settings detail screen: a full-size scaffold with a titled top bar and a scrolling
 * column that holds six settings rows. Each user choice, including the top bar's back action,
 * becomes a SettingsDestination passed to the single onDestination callback, so the caller decides
 * all navigation. Apart from the remembered scroll position, the screen holds no state of its own.
 */
package com.prirador.live.ui.settings.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.prirador.live.R
import ui.common.compose.HbTopAppBar
import ui.common.compose.SettingsMenuItem
import theme.settingsLabel
import theme.spacing

/**
 * Stateless entry point. Pass a callback that handles every SettingsDestination, including Back
 * from the top bar.
 */
@Composable
fun SettingsDetailScreen(onDestination: (SettingsDestination) -> Unit) {
    // Modifier order in the column below matters. The medium spacing and the scaffold's
    // innerPadding are applied before verticalScroll, so they wrap the scrollable area and stay
    // fixed while only the rows scroll. innerPadding keeps the content clear of the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HbTopAppBar(
                title = stringResource(id = R.string.settings_detail),
                back = {
                    onDestination(SettingsDestination.Back)
                }
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(MaterialTheme.spacing.medium)
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The component's own top padding adds to the column's medium padding. The first
                // row therefore sits two medium spacings plus the scaffold inset below the top of
                // the screen.
                SettingsDetailComponent(
                    modifier = Modifier.padding(top = MaterialTheme.spacing.medium),
                    onAction = { destination -> onDestination(destination) }
                )
            }
        }
    )
}

/**
 * Private row list. Rows appear top to bottom in the order written, and each click maps to exactly
 * one destination.
 */
@Composable
private fun SettingsDetailComponent(modifier: Modifier = Modifier, onAction: (SettingsDestination) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // Every row shares the settingsLabel style and shows an arrow.
        SettingsMenuItem(
            title = stringResource(R.string.settings_label_notifications),
            showArrow = true,
            iconRes = R.drawable.ic_settings_button_notifications_inactive,
            style = MaterialTheme.typography.settingsLabel,
            onClick = {
                onAction(SettingsDestination.Notifications)
            }
        )

        SettingsMenuItem(
            title = stringResource(R.string.settings_label_start_page),
            showArrow = true,
            iconRes = R.drawable.ic_home,
            style = MaterialTheme.typography.settingsLabel,
            onClick = {
                onAction(SettingsDestination.Homepage)
            }
        )

        // The auto-play row reports the Podcasts destination.
        SettingsMenuItem(
            title = stringResource(R.string.settings_label_auto_play),
            showArrow = true,
            iconRes = R.drawable.ic_headphones,
            style = MaterialTheme.typography.settingsLabel,
            onClick = {
                onAction(SettingsDestination.Podcasts)
            }
        )

        SettingsMenuItem(
            title = stringResource(R.string.settings_dialog_offline_mode_title),
            showArrow = true,
            iconRes = R.drawable.ic_settings_button_offline_inactive,
            style = MaterialTheme.typography.settingsLabel,
            onClick = {
                onAction(SettingsDestination.OfflineMode)
            }
        )

        SettingsMenuItem(
            title = stringResource(R.string.settings_button_text_size),
            showArrow = true,
            iconRes = R.drawable.ic_settings_button_text_size_inactive,
            style = MaterialTheme.typography.settingsLabel,
            onClick = {
                onAction(SettingsDestination.TextSize)
            }
        )

        SettingsMenuItem(
            title = stringResource(R.string.settings_button_dark_mode),
            showArrow = true,
            iconRes = R.drawable.ic_settings_button_dark_mode_inactive,
            style = MaterialTheme.typography.settingsLabel,
            onClick = {
                onAction(SettingsDestination.DarkMode)
            }
        )
    }
}
