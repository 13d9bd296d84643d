/*
 * Builds the settings menu list and the screen that holds it. SettingsDetailComponent lays out six
 * SettingsMenuItem rows in a fixed order. The first five send SettingsDetailItem with indices 0 to
 * 4 in display order, and the last sends DarkThemeToggled. SettingsDetailScreen places
 * SettingsInitialTopBar above SettingsComposables.Content, which renders this list inside the
 * Scaffold's padding.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.prirador.live.R

import ui.common.compose.SettingsMenuItem
import app.theme.AppTypography

/**
 * The caller's modifier goes straight onto the column. SettingsComposables.Content uses it to add
 * the top gap.
 */
@Composable
fun SettingsDetailComponent(
    modifier: Modifier,
    onAction: (UiAction) -> Unit,
) {
    Column(
        modifier = modifier ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The handler gets only the integer, so the indices are positional. Reordering rows means
        // renumbering them here and wherever the index is read. For example, tapping the start
        // page row sends SettingsDetailItem(1).
        SettingsMenuItem(
            text = stringResource(R.string.settings_label_notifications),
            showArrow = true,
            icon = R.drawable.ic_settings_button_notifications_inactive,
            style  = AppTypography.getTitleLarge(MaterialTheme.typography),
            onAction = { onAction(UiAction.SettingsDetailItem(0)) }
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_label_start_page),
            showArrow = true,
            icon = R.drawable.ic_home,
            style  = AppTypography.getTitleLarge(MaterialTheme.typography),
            onAction = { onAction(UiAction.SettingsDetailItem(1)) }
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_label_auto_play),
            showArrow = true,
            icon = R.drawable.ic_headphones,
            style  = AppTypography.getTitleLarge(MaterialTheme.typography),
            onAction = { onAction(UiAction.SettingsDetailItem(2)) }
        )

        // The offline mode row reuses the offline-mode dialog title string as its label.
        SettingsMenuItem(
            text = stringResource(R.string.settings_dialog_offline_mode_title),
            showArrow = true,
            icon = R.drawable.ic_settings_button_offline_inactive,
            style  = AppTypography.getTitleLarge(MaterialTheme.typography),
            onAction = { onAction(UiAction.SettingsDetailItem(3)) }
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_button_text_size),
            showArrow = true,
            icon = R.drawable.ic_settings_button_text_size_inactive,
            style  = AppTypography.getTitleLarge(MaterialTheme.typography),
            onAction = { onAction(UiAction.SettingsDetailItem(4)) }
        )

        // Dark mode sends its own action, not SettingsDetailItem(5), so the handler can toggle the
        // theme without opening a detail page.
        SettingsMenuItem(
            text = stringResource(R.string.settings_button_dark_mode),
            showArrow = true,
            icon = R.drawable.ic_settings_button_dark_mode_inactive,
            style  = AppTypography.getTitleLarge(MaterialTheme.typography),
            onAction = { onAction(UiAction.DarkThemeToggled) }
        )
    }
}


@Composable
fun SettingsDetailScreen(
    onAction: (UiAction) -> Unit,
) {
    // The Scaffold hands its inner padding, which accounts for the top bar, to Content so the list
    // starts below the bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            SettingsInitialTopBar(
                onAction = onAction,
            )
        },
        content = { padding ->
            SettingsComposables.Content(
                padding = padding,
                onAction = onAction
            )

        }
    )
}
