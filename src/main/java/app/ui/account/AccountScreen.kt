/*
 * Draws the account settings screen. AccountScreen owns the visibility state of the
 * delete-confirmation dialog. It shows either an error screen or a pull-to-refresh wrapper around
 * AccountScreenComponent. The component only reports user choices as AccountAction values.
 * AccountScreen intercepts RequestDeleteAccount to open the dialog, and the dialog's confirm
 * button is what sends DeleteAccount to the caller.
 */
package app.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import app.account.AccountState
import app.theme.AppDimens
import theme.dimens
import theme.getBodyLarge
import theme.getIconTint
import theme.getSubtitleLarge
import theme.getSurfaceAccent

import com.prirador.live.R
import com.prirador.shared.domain.model.paywall.Product

import components.AppDialog
import components.ErrorScreen
import components.MenuItem
import components.PullToRefreshContainer

@Composable
fun AccountScreen(
    state: AccountState,
    onAction: (AccountAction) -> Unit,
) {
    // Dialog visibility survives recomposition through remember and starts hidden. Only the
    // intercepted RequestDeleteAccount sets it to true, and only the abort button sets it back to
    // false.
    val expanded: MutableState<Boolean> =
        remember {
            mutableStateOf(value = false)
        }

    // The dialog is composed on both branches below. It receives the MutableState object itself,
    // not its current value.
    AppDialog(
        showDialog = expanded,
        title = stringResource(R.string.settings_delete_account_dialog_header),
        text =
        Pair(
            AnnotatedString(
                text = stringResource(R.string.settings_delete_account_dialog_text),
            ),
            { },
        ),
        confirmButtons =
        listOf(
            Pair(stringResource(R.string.settings_delete_account_dialog_positive)) {
                // This is the only path by which DeleteAccount reaches onAction, because the
                // component never emits it directly.
                onAction(AccountAction.DeleteAccount)
            },
        ),
        dismissButtons =
        listOf(
            Pair(stringResource(R.string.dialog_abort)) {
                expanded.value = false
            },
        ),
    )

    // Any non-null error replaces the whole content with ErrorScreen, so the pull-to-refresh
    // gesture is not offered in that state.
    if (state.error == null) {
        // Pulling sends Refresh upward. The state's isLoading flag is passed straight through to
        // drive the refresh indicator.
        PullToRefreshContainer(
            onRefresh = { onAction(AccountAction.Refresh) },
            isLoading = state.isLoading,
            modifier = Modifier.fillMaxSize(),
        ) {
            AccountScreenComponent(
                version = state.version,
                subscriptions = state.subscriptions,
                onAction = { action ->
                    // Deleting the account is confirmed through the dialog first
                    if (action == AccountAction.RequestDeleteAccount) {
                        expanded.value = true
                    } else {
                        // Every action other than RequestDeleteAccount is forwarded unchanged.
                        onAction(action)
                    }
                },
                modifier = Modifier,
            )
        }
    } else {
        ErrorScreen()
    }
}

@Composable
fun AccountScreenComponent(
    version: String,
    subscriptions: List<Product>,
    onAction: (AccountAction) -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The version string is limited to one line and cut off with an ellipsis if it is longer.
        Text(
            text = version,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.getSubtitleLarge(),
            color = MaterialTheme.colors.getIconTint(),
        )

        Divider(
            modifier = Modifier.padding(top = AppDimens().itemSpacing),
            color = MaterialTheme.colors.getSurfaceAccent(),
        )
        Text(
            modifier = Modifier.padding(top = AppDimens().itemSpacing),
            text = stringResource(R.string.settings_subscriptions),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.getSubtitleLarge(),
            color = MaterialTheme.colors.getIconTint(),
        )
        // Each product is shown by name, in list order. An empty list becomes a single "–" line,
        // so [] renders one placeholder and two products render two names.
        subscriptions.map { it.name }
            .ifEmpty { listOf("–") }
            .forEach {
                Text(
                    modifier = Modifier.padding(top = MaterialTheme.dimens.itemSpacing),
                    text = it,
                    style = MaterialTheme.typography.getBodyLarge(),
                    color = MaterialTheme.colors.getIconTint(),
                )
            }

        Divider(
            modifier = Modifier.padding(top = MaterialTheme.dimens.itemSpacing),
            color = MaterialTheme.colors.getSurfaceAccent(),
        )

        MenuItem(
            modifier = Modifier.padding(top = AppDimens().itemSpacing),
            title = stringResource(id = R.string.settings_account_manage),
            icon = painterResource(id = R.drawable.ic_external_link),
            onClick = { onAction(AccountAction.ManageAccount) },
        )
        // This entry only asks for deletion. The enclosing screen decides what happens next.
        MenuItem(
            title = stringResource(id = R.string.settings_account_delete),
            onClick = { onAction(AccountAction.RequestDeleteAccount) },
        )

        // The cancel entry is disabled exactly when the placeholder line is shown, which is when
        // there are no subscriptions.
        MenuItem(
            title = stringResource(id = R.string.cancel_subscription),
            enabled = subscriptions.isNotEmpty(),
            onClick = { onAction(AccountAction.CancelSubscription) },
        )

        MenuItem(
            title = stringResource(id = R.string.settings_account_log_out),
            onClick = { onAction(AccountAction.Logout) },
        )
    }
}
