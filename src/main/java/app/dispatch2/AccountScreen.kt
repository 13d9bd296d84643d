/*
 * Draws the account screen from an AccountState and reports every user choice back to the caller
 * as an AccountAction. Its only local state is whether the delete-confirmation dialog is open. The
 * dialog is declared on every composition, before the error check, so it does not depend on which
 * branch is drawn. The error check then chooses between the full pull-to-refresh scaffold and a
 * bare error screen. Inside the scaffold, a scrolling column lists the name, the subscription
 * names and four menu entries.
 */
package app.dispatch2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import app.account.presentation.AccountAction
import app.account.presentation.AccountState
import com.prirador.live.R
import theme.AppColors
import theme.AppTypography
import theme.dimensions
import ui.common.compose.AppTopBar
import ui.common.compose.HbErrorScreen
import ui.common.compose.HbMenuItem
import ui.common.compose.HbPullToRefreshContainer
import ui.common.compose.showDialog

/**
 * Account overview: the logged-in name, the subscriptions and the account actions. Deleting the
 * account is confirmed in a dialog first; every other tap goes straight to onAction.
 */
@Composable
fun AccountScreen(
    accountState: AccountState,
    onAction: (AccountAction) -> Unit,
) {
    // remember keeps the flag across recompositions, starting at false. It is not saved state, so
    // an open dialog starts closed again once this composable leaves the composition and is
    // rebuilt.
    val isDeleteDialogVisible = remember { mutableStateOf(false) }

    // showDialog gets the MutableState itself rather than its value, so it sees later changes to
    // the flag. The message is paired with an Int handler that does nothing.
    showDialog(
        dialogState = isDeleteDialogVisible,
        title = stringResource(R.string.settings_delete_account_dialog_header),
        message = AnnotatedString(stringResource(R.string.settings_delete_account_dialog_text)) to { _: Int -> },
        positiveButtons = listOf(
            stringResource(R.string.settings_delete_account_dialog_positive) to {
                // The flag is cleared before the action is sent, so the dialog is told to close
                // whatever the handler does next.
                isDeleteDialogVisible.value = false
                onAction(AccountAction.DeleteAccount)
            }
        ),
        neutralButtons = listOf(
            stringResource(R.string.dialog_abort) to {
                // Aborting only closes the dialog; no AccountAction is sent.
                isDeleteDialogVisible.value = false
            }
        )
    )

    // Any non-null error replaces the whole screen, as on the subscriptions screen.
    if (accountState.error == null) {
        // The spinner follows isLoading from the state. A pull sends LoadSubscriptions, and the
        // spinner stops only when a new state arrives with isLoading false.
        HbPullToRefreshContainer(
            refreshing = accountState.isLoading,
            onRefresh = { onAction(AccountAction.LoadSubscriptions) },
            modifier = Modifier.fillMaxSize()
        ) {
            // The Scaffold supplies paddingValues for its top bar. The column adds them on top of
            // the fixed dim20 padding.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    AppTopBar(
                        title = stringResource(R.string.settings_subscriptions),
                        onBack = { onAction(AccountAction.Back) }
                    )
                },
            ) { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(MaterialTheme.dimensions.dim20)
                        .padding(paddingValues)
                        .navigationBarsPadding()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The explicit fontWeight takes precedence over any weight in the bold text
                    // style.
                    Text(
                        stringResource(R.string.settings_subscriptions_logged_in_as),
                        color = AppColors.primaryTextColor(MaterialTheme.colors),
                        fontWeight = FontWeight.Bold,
                        style = AppTypography.boldTextStyle(MaterialTheme.typography)
                    )
                    // A null name renders as an empty line. Names longer than two lines are cut
                    // with an ellipsis.
                    Text(
                        accountState.name ?: "",
                        modifier = Modifier.padding(top = MaterialTheme.dimensions.dim20),
                        color = AppColors.primaryTextColor(MaterialTheme.colors),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTypography.regularTextStyle(MaterialTheme.typography),
                    )
                    // This divider and the one below it separate the name, subscription and menu
                    // sections.
                    Divider(
                        modifier = Modifier.padding(top = MaterialTheme.dimensions.dim20),
                        color = AppColors.dividerColor(MaterialTheme.colors)
                    )
                    // This section heading uses the same string as the top bar title.
                    Text(
                        stringResource(R.string.settings_subscriptions),
                        modifier = Modifier.padding(top = MaterialTheme.dimensions.dim20),
                        color = AppColors.primaryTextColor(MaterialTheme.colors),
                        fontWeight = FontWeight.Bold,
                        style = AppTypography.boldTextStyle(MaterialTheme.typography)
                    )
                    // With no subscriptions a single dash is shown, so the section never renders empty.
                    accountState.subscriptions.map { it.name }
                        .ifEmpty { listOf("–") }
                        .forEach {
                            // One Text is drawn per subscription name, in list order, so duplicate
                            // names appear twice. For an empty list, the single dash is drawn the
                            // same way.
                            Text(
                                it,
                                modifier = Modifier.padding(top = MaterialTheme.dimensions.dim20),
                                color = AppColors.primaryTextColor(MaterialTheme.colors),
                                style = AppTypography.regularTextStyle(MaterialTheme.typography),
                            )
                        }
                    // The menu entries below send their actions directly, except delete.
                    Divider(
                        modifier = Modifier.padding(top = MaterialTheme.dimensions.dim20),
                        color = AppColors.dividerColor(MaterialTheme.colors)
                    )
                    // ManageAccount is the only entry drawn with the external-link icon.
                    HbMenuItem(
                        text = stringResource(R.string.settings_account_manage),
                        painter = painterResource(id = R.drawable.ic_external_link),
                        onClick = { onAction(AccountAction.ManageAccount) }
                    )
                    // Deleting sends no action here; it only opens the dialog, and DeleteAccount
                    // is sent only from the dialog's positive button.
                    HbMenuItem(
                        text = stringResource(R.string.settings_account_delete),
                        onClick = { isDeleteDialogVisible.value = true }
                    )
                    // Cancelling is disabled when there is no subscription, matching the dash shown above.
                    HbMenuItem(
                        text = stringResource(R.string.cancel_subscription),
                        enabled = accountState.subscriptions.isNotEmpty(),
                        onClick = { onAction(AccountAction.CancelSubscription) }
                    )
                    // Logout is sent on the first tap, with no confirmation step.
                    HbMenuItem(
                        text = stringResource(R.string.settings_account_log_out),
                        onClick = { onAction(AccountAction.Logout) }
                    )
                }
            }
        }
    } else {
        // The error screen gets no arguments here, so this branch sends no AccountAction. The
        // content returns only when a state with a null error arrives.
        HbErrorScreen()
    }
}
