/*
 * Builds the settings screen in Jetpack Compose from a SettingsState snapshot and reports every
 * tap as a SettingsSection value through one callback, leaving navigation to the caller.
 * SettingsScreen reads the state, resolves the account label and hands flat values to the private
 * SettingsComponent. That component lays out a scrollable column of menu rows grouped by dividers.
 * The developer entry appears only when the state's flag is set, and the column ends with a
 * clickable signing line and a version line built from version, build type and stage. No state is
 * held here, and each recomposition redraws from the values passed in.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.prirador.live.R
import com.prirador.live.util.extensions.clickableWithoutRippleEffect
import theme.dimensions
import theme.dividerColor
import theme.primaryTextColor
import theme.shadeColor
import ui.common.compose.SettingsMenuItem

/**
 * Entry point: fills the available size, keeps clear of the navigation bar, and applies the dim20
 * horizontal inset once, so every row below shares the same side margins.
 */
@Composable
fun SettingsScreen(state: SettingsState, onSectionClick: (SettingsSection) -> Unit) {
    // Inside this block the names accountName, isLoggedIn, loginInProgress and the rest resolve to
    // properties of state, so the call below reads them without a state prefix.
    with(state) {
        Column(
            modifier =
                Modifier.fillMaxSize().navigationBarsPadding().padding(
                    horizontal = MaterialTheme.dimensions().dim20,
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The local accountName shadows the state property. When the state has no name (null),
            // the label falls back to the default account string resource, so SettingsComponent
            // always receives a non-null String.
            val accountName = accountName ?: stringResource(R.string.settings_account_default)

            // weight(1f) gives this column all the height left in the parent, and verticalScroll
            // lets the menu scroll inside that height when the rows are taller than the screen.
            SettingsComponent(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                accountName = accountName,
                isLoggedIn = isLoggedIn,
                isLoginInProgress = loginInProgress,
                version = version,
                buildType = buildType,
                stage = stage,
                showDeveloperSettings = showDeveloperSettings,
                onSectionClick = onSectionClick,
            )
        }
    }
}

/**
 * Lays the rows out top to bottom in a fixed order. Each row's onClick passes exactly one
 * SettingsSection to the callback, and the caller decides what that section opens.
 */
@Composable
private fun SettingsComponent(
    modifier: Modifier = Modifier,
    accountName: String,
    isLoggedIn: Boolean,
    isLoginInProgress: Boolean,
    version: String,
    buildType: String,
    stage: String,
    showDeveloperSettings: Boolean,
    onSectionClick: (SettingsSection) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The account row shows the verified icon when logged in and the plain user icon
        // otherwise. While a login runs, the row is passed as loading and not enabled.
        SettingsMenuItem(
            modifier =
                Modifier.padding(
                    vertical = MaterialTheme.dimensions().dim20,
                ),
            text = accountName,
            leadingIconRes = if (isLoggedIn) R.drawable.ic_verified else R.drawable.ic_user,
            isLoading = isLoginInProgress,
            enabled = !isLoginInProgress,
            testTag = stringResource(R.string.test_tag_settings_account),
            onClick = { onSectionClick(SettingsSection.AccountSection) },
        )

        Divider(color = MaterialTheme.colors.dividerColor())

        SettingsMenuItem(
            modifier =
                Modifier.padding(
                    vertical = MaterialTheme.dimensions().dim20,
                ),
            text = stringResource(R.string.settings_label_games),
            leadingIconRes = R.drawable.ic_settings_games,
            testTag = stringResource(R.string.test_tag_settings_games),
            onClick = { onSectionClick(SettingsSection.GamesSection) },
        )

        // This divider has only bottom padding, which supplies the gap before the following rows,
        // since those rows carry no vertical padding of their own.
        Divider(
            modifier =
                Modifier.padding(
                    bottom = MaterialTheme.dimensions().dim20,
                ),
            color = MaterialTheme.colors.dividerColor(),
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_detail),
            leadingIconRes = R.drawable.ic_settings,
            testTag = stringResource(R.string.test_tag_settings_settings),
            onClick = { onSectionClick(SettingsSection.DetailSection) },
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_label_rate_app),
            leadingIconRes = R.drawable.ic_settings_rate,
            testTag = "",
            onClick = { onSectionClick(SettingsSection.RateSection) },
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_label_share_app),
            leadingIconRes = R.drawable.ic_settings_share,
            testTag = "",
            onClick = { onSectionClick(SettingsSection.ShareSection) },
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_label_feedback),
            leadingIconRes = R.drawable.ic_settings_bubble_feedback,
            testTag = stringResource(R.string.test_tag_settings_customer_support),
            onClick = { onSectionClick(SettingsSection.FeedbackSection) },
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_label_faq),
            leadingIconRes = R.drawable.ic_settings_bubble_faq,
            testTag = stringResource(R.string.test_tag_settings_faq),
            onClick = { onSectionClick(SettingsSection.FaqSection) },
        )

        Divider(
            modifier =
                Modifier.padding(
                    vertical = MaterialTheme.dimensions().dim20,
                ),
            color = MaterialTheme.colors.dividerColor(),
        )

        // The rows from here on pass no leadingIconRes, so SettingsMenuItem's default value for
        // that parameter applies.
        SettingsMenuItem(
            text = stringResource(R.string.settings_label_imprint),
            testTag = stringResource(R.string.test_tag_settings_imprint),
            onClick = { onSectionClick(SettingsSection.ImprintSection) },
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_label_privacy),
            testTag = stringResource(R.string.test_tag_settings_privacy),
            onClick = { onSectionClick(SettingsSection.PrivacySection) },
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_label_accessibility),
            testTag = stringResource(R.string.test_tag_settings_accessibility),
            onClick = { onSectionClick(SettingsSection.AccessibilitySection) },
        )

        SettingsMenuItem(
            text = stringResource(R.string.settings_label_hints),
            testTag = stringResource(R.string.test_tag_settings_legal),
            onClick = { onSectionClick(SettingsSection.HintsSection) },
        )

        // The developer entry is composed only while showDeveloperSettings is true. When the flag
        // is false, the row is absent from the tree, not just hidden.
        if (showDeveloperSettings) {
            SettingsMenuItem(
                text = stringResource(R.string.settings_label_dev_settings),
                testTag = "",
                onClick = { onSectionClick(SettingsSection.DeveloperSection) },
            )
        }

        // The signing line is clickable without a ripple
        Text(
            modifier =
                Modifier.clickableWithoutRippleEffect { onSectionClick(SettingsSection.VersionSection) }.padding(
                    top = MaterialTheme.dimensions().dim40,
                ),
            text = stringResource(R.string.settings_label_signing),
            style = TextStyle(color = MaterialTheme.colors.primaryTextColor()),
        )

        // The three values fill the settings_version format arguments in the order version, build
        // type, stage. For example, "2.1", "debug" and "beta" would all appear in that one string,
        // arranged by the resource's format.
        val versionInfo =
            stringResource(
                R.string.settings_version,
                version,
                buildType,
                stage,
            )

        // Smaller, shaded text with a test tag, so UI tests can locate the version line.
        Text(
            modifier =
                Modifier.padding(
                    top = MaterialTheme.dimensions().dim10,
                ).testTag(stringResource(R.string.test_tag_settings_version_number)),
            text = versionInfo,
            style = TextStyle(color = MaterialTheme.colors.shadeColor(), fontSize = 12.sp),
        )
        // Closes the scrolling column with dim40 of empty space, so the version line does not sit
        // against the bottom edge when scrolled fully down.
        Spacer(modifier = Modifier.height(MaterialTheme.dimensions().dim40))
    }
}
