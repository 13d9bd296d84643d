/*
 * Builds the settings screen as a scrollable column of menu rows. SettingsScreen maps a
 * SettingsState onto SettingsComponent, which renders the rows in a fixed order. Each row only
 * reports its SettingsViewModelFlows constant through the single onClick callback, and the caller
 * decides what each code triggers.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import app.theme.AppDimens
import app.theme.dimens
import app.theme.iconTint
import app.theme.overlayColor
import app.theme.surfaceAccent
import app.theme.titleMedium

import com.prirador.live.R
import com.prirador.live.util.extensions.clickableWithoutRippleEffect

import ui.common.compose.SettingsMenuItem

/**
 * Stateless, since every shown value arrives as a parameter, so a new state recomposes the whole
 * list. Dividers split the rows into groups: account, games, app actions, legal and help rows, and
 * then a footer with the signing link and the version text.
 */
@Composable
internal fun SettingsComponent(
    modifier: Modifier,
    accountName: String,
    isLoggedIn: Boolean,
    loginInProgress: Boolean,
    version: String,
    buildType: String,
    stage: String,
    showDeveloperSettings: Boolean,
    onClick: (Int) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Shows the verified icon when logged in and the user icon otherwise. While a login is
        // running, the row gets showLoading = true and enabled = false.
        SettingsMenuItem(
            modifier = Modifier.padding(vertical = MaterialTheme.dimens.defaultSpacing),
            title = accountName,
            icon = if (isLoggedIn) R.drawable.ic_verified else R.drawable.ic_user,
            style = MaterialTheme.typography.titleMedium,
            showLoading = loginInProgress,
            enabled = !loginInProgress,
            onClick = { onClick(SettingsViewModelFlows.ACCOUNT) },
        )
        Divider(color = MaterialTheme.colors.surfaceAccent)
        // The padding here comes from a new AppDimens() instance, while the account row above
        // reads MaterialTheme.dimens.
        SettingsMenuItem(
            modifier = Modifier.padding(vertical = AppDimens().defaultSpacing),
            title = stringResource(id = R.string.settings_label_games),
            icon = R.drawable.ic_settings_games,
            style = MaterialTheme.typography.titleMedium,
            onClick = { onClick(SettingsViewModelFlows.GAME) },
        )
        Divider(
            modifier = Modifier.padding(bottom = AppDimens().defaultSpacing),
            color = MaterialTheme.colors.surfaceAccent,
        )
        // From this row on, rows get no extra padding modifier. Rate, share, feedback and FAQ also
        // pass showArrow = false, which the detail row does not.
        SettingsMenuItem(
            title = stringResource(id = R.string.settings_detail),
            icon = R.drawable.ic_settings,
            style = MaterialTheme.typography.titleMedium,
            onClick = { onClick(SettingsViewModelFlows.APP) },
        )
        SettingsMenuItem(
            title = stringResource(id = R.string.settings_label_rate_app),
            showArrow = false,
            icon = R.drawable.ic_settings_rate,
            style = MaterialTheme.typography.titleMedium,
            onClick = { onClick(SettingsViewModelFlows.APP_RATE) },
        )
        SettingsMenuItem(
            title = stringResource(id = R.string.settings_label_share_app),
            showArrow = false,
            icon = R.drawable.ic_settings_share,
            style = MaterialTheme.typography.titleMedium,
            onClick = { onClick(SettingsViewModelFlows.APP_SHARE) },
        )
        SettingsMenuItem(
            title = stringResource(id = R.string.settings_label_feedback),
            showArrow = false,
            icon = R.drawable.ic_settings_bubble_feedback,
            style = MaterialTheme.typography.titleMedium,
            onClick = { onClick(SettingsViewModelFlows.APP_FEEDBACK) },
        )
        SettingsMenuItem(
            title = stringResource(id = R.string.settings_label_faq),
            showArrow = false,
            icon = R.drawable.ic_settings_bubble_faq,
            style = MaterialTheme.typography.titleMedium,
            onClick = { onClick(SettingsViewModelFlows.APP_FAQ) },
        )
        Divider(
            modifier = Modifier.padding(vertical = AppDimens().defaultSpacing),
            color = MaterialTheme.colors.surfaceAccent,
        )
        // The imprint, privacy, accessibility, hints and developer rows are declared without an
        // icon argument.
        SettingsMenuItem(
            title = stringResource(id = R.string.settings_label_imprint),
            showArrow = false,
            style = MaterialTheme.typography.titleMedium,
            onClick = { onClick(SettingsViewModelFlows.APP_IMPRINT) },
        )
        SettingsMenuItem(
            title = stringResource(id = R.string.settings_label_privacy),
            showArrow = false,
            style = MaterialTheme.typography.titleMedium,
            onClick = { onClick(SettingsViewModelFlows.APP_POLICY) },
        )
        SettingsMenuItem(
            title = stringResource(id = R.string.settings_label_accessibility),
            showArrow = false,
            style = MaterialTheme.typography.titleMedium,
            onClick = { onClick(SettingsViewModelFlows.APP_ACCESSIBILITY) },
        )
        SettingsMenuItem(
            title = stringResource(id = R.string.settings_label_hints),
            showArrow = false,
            style = MaterialTheme.typography.titleMedium,
            onClick = { onClick(SettingsViewModelFlows.APP_HINTS) },
        )
        // The developer row is composed only when showDeveloperSettings is true. DEV is the only
        // code here that depends on a flag, so when the flag is false this screen cannot report
        // it.
        if (showDeveloperSettings) {
            SettingsMenuItem(
                title = stringResource(id = R.string.settings_label_dev_settings),
                showArrow = false,
                style = MaterialTheme.typography.titleMedium,
                onClick = { onClick(SettingsViewModelFlows.DEV) },
            )
        }
        Divider(
            modifier = Modifier.padding(vertical = AppDimens().defaultSpacing),
            color = MaterialTheme.colors.surfaceAccent,
        )
        // The signing label is a plain Text with a click handler that has no ripple. The click
        // modifier comes before the top padding, so the padding area is part of the touch target.
        Text(
            text = stringResource(id = R.string.settings_label_signing),
            style = TextStyle(color = MaterialTheme.colors.iconTint),
            modifier = Modifier.clickableWithoutRippleEffect { onClick(SettingsViewModelFlows.APP_SIGNING) }.padding(top = AppDimens().defaultSpacing),
        )
        // Version, build type and stage are passed to the settings_version format string as
        // arguments, in that order.
        Text(
            text = stringResource(id = R.string.settings_version, version, buildType, stage),
            style = TextStyle(color = MaterialTheme.colors.overlayColor, fontSize = 12.sp),
            modifier = Modifier.padding(top = AppDimens().smallSpacing),
        )
        // Adds bigSpacing of empty space after the version text, at the end of the scrolled
        // content.
        Spacer(modifier = Modifier.height(AppDimens().bigSpacing))
    }
}

/**
 * Fills the screen and applies the theme's default padding. weight(1f) gives SettingsComponent the
 * column's remaining height, and verticalScroll lets it scroll when the rows are taller than that.
 * rememberScrollState keeps the scroll position across recompositions. A null accountName falls
 * back to the settings_account_default string.
 */
@Composable
fun SettingsScreen(state: SettingsState, onClick: (Int) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(MaterialTheme.dimens.defaultSpacing),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SettingsComponent(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            accountName = state.accountName ?: stringResource(id = R.string.settings_account_default),
            isLoggedIn = state.isLoggedIn,
            loginInProgress = state.loginInProgress,
            version = state.version,
            buildType = state.buildType,
            stage = state.stage,
            showDeveloperSettings = state.showDeveloperSettings,
            onClick = onClick,
        )
    }
}
