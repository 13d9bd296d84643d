/*
 * Renders the subscriptions page: the signed-in account name, one row per product with a cancel
 * button, and a confirmation dialog. SubscriptionsScreen owns the dialog state. A row's button
 * passes its product up through onOpenDialog, which stores the product and shows the dialog. The
 * dialog's confirm button then sends CancelSubscription with that stored product. Refreshes go out
 * through onAction on entry, when the login state changes and on pull-to-refresh, while
 * accountState decides between the loading, error and content views.
 */
package app.ui.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import app.account.AccountState
import app.theme.bodyLarge
import app.theme.dimens
import app.theme.iconTint
import app.theme.subtitleLarge
import app.theme.surfaceAccent
import app.theme.textSecondary
import app.theme.titleMedium
import com.prirador.live.R
import com.prirador.shared.domain.model.paywall.Product
import ui.common.compose.AppDialog
import ui.common.compose.AppErrorScreen
import ui.common.compose.ButtonStyle
import ui.common.compose.appButton
import ui.common.compose.pullToRefreshContainer

@Composable
fun SubscriptionsScreen(accountState: AccountState, onAction: (AccountAction) -> Unit) {
    // Both values survive recomposition. selectedProduct is read only when the confirm button is
    // pressed, so it must be set before the dialog becomes visible.
    val dialogVisible = remember { mutableStateOf(false) }
    val selectedProduct = remember { mutableStateOf<Product?>(null) }
    // The text is rebuilt on every recomposition. The click handler below reads annotations from
    // this same instance, so the offsets it receives match the tagged ranges.
    val dialogText =
        buildAnnotatedString {
            append(stringResource(R.string.settings_cancel_subscription_dialog_text))
            append(stringResource(R.string.settings_cancel_subscription_dialog_text_phone))
            // Each pushStringAnnotation is closed by the pop after its styled block. The tagged
            // range therefore covers the leading space and the contact text, but not the sentence
            // appended after it.
            pushStringAnnotation(
                tag = "phone",
                annotation = ""
            )
            withStyle(style = SpanStyle(color = MaterialTheme.colors.textSecondary)) {
                append(" ")
                append(stringResource(R.string.hb_service_phone))
            }
            pop()
            append(stringResource(R.string.settings_cancel_subscription_dialog_text_email))
            pushStringAnnotation(
                tag = "email",
                annotation = ""
            )
            withStyle(style = SpanStyle(color = MaterialTheme.colors.textSecondary)) {
                append(" ")
                append(stringResource(R.string.hb_service_email))
            }
            pop()
        }

    // Runs on first composition and again each time isLoggedIn changes, so logging in or out
    // reloads the product list.
    LaunchedEffect(accountState.isLoggedIn) { onAction(AccountAction.RefreshSubscriptions) }
    // The click callback gets a character offset. getStringAnnotations(offset, offset) returns the
    // annotations whose range contains that offset, so a tap inside the phone span yields tag
    // "phone" and sends OpenPhone. A tap on plain text returns an empty list, and nothing happens.
    // The dialog is composed whether or not there is an error.
    AppDialog(
        visible = dialogVisible,
        title = stringResource(R.string.settings_cancel_subscription_dialog_header),
        textWithClickableSpans =
            Pair(dialogText) { offset: Int ->
                dialogText.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                    when (annotation.tag) {
                        "phone" -> onAction(AccountAction.OpenPhone)
                        "email" -> onAction(AccountAction.OpenMail)
                    }
                }
            },
        positiveButtons =
            listOf(
                Pair(stringResource(R.string.settings_cancel_subscription_dialog_positive)) {
                    // If no product is stored, confirming sends no action.
                    selectedProduct.value?.let { onAction(AccountAction.CancelSubscription(it)) }
                }
            ),
        negativeButtons = listOf(Pair(stringResource(R.string.dialog_abort)) { dialogVisible.value = false })
    )
    // Any non-null error replaces the whole list, including its pull-to-refresh, with the error
    // screen until the state changes.
    if (accountState.error == null) {
        pullToRefreshContainer(
            onRefresh = { onAction(AccountAction.RefreshSubscriptions) },
            isRefreshing = accountState.isLoading,
            modifier = Modifier.fillMaxSize()
        ) {
            // A null product clears the selection without opening the dialog. Rows built by
            // CancelTextButton always pass their own non-null product.
            SubscriptionsScreenComponent(
                accountName = accountState.emailAddress,
                products = accountState.products,
                onOpenDialog = { platformType ->
                    selectedProduct.value = platformType
                    if (platformType != null) dialogVisible.value = true
                },
                modifier = Modifier
            )
        }
    } else {
        AppErrorScreen()
    }
}

/**
 * Stacks a header, the account name cut to two lines with an ellipsis, a divider, a second header,
 * and one row per product. With an empty product list only the headers and divider appear.
 */
@Composable
fun SubscriptionsScreenComponent(
    accountName: String,
    products: List<Product>,
    onOpenDialog: (Product?) -> Unit,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.settings_subscriptions_logged_in_as),
            style = MaterialTheme.typography.subtitleLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colors.iconTint
        )
        Text(
            modifier = Modifier.padding(top = MaterialTheme.dimens.contentPadding),
            text = accountName,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colors.iconTint,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Divider(
            modifier = Modifier.padding(top = MaterialTheme.dimens.contentPadding),
            color = MaterialTheme.colors.surfaceAccent
        )
        Text(
            modifier = Modifier.padding(top = MaterialTheme.dimens.contentPadding),
            text = stringResource(R.string.settings_subscriptions),
            style = MaterialTheme.typography.subtitleLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colors.iconTint
        )
        // Every row gets the same top padding, which keeps the spacing even between consecutive
        // products.
        products.forEach {
            CancelTextButton(
                modifier = Modifier.padding(top = MaterialTheme.dimens.contentPadding),
                product = it,
                onOpenDialog = onOpenDialog
            )
        }
    }
}

/**
 * Stacks a fixed-size refresh icon above a bold label, both centred. The icon has no content
 * description, so accessibility services read only the label.
 */
@Composable
fun RefreshListButton(modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_refresh),
            contentDescription = null,
            modifier = Modifier.width(MaterialTheme.dimens.iconSize).height(MaterialTheme.dimens.iconSize)
        )
        Text(
            modifier = Modifier.padding(top = MaterialTheme.dimens.labelPadding),
            text = stringResource(R.string.refresh_list),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colors.textSecondary,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * The product name takes weight 1f, so it fills whatever width the outlined button leaves and
 * keeps the button at the row's end. Pressing the button passes this row's product to
 * onOpenDialog.
 */
@Composable
fun CancelTextButton(
    modifier: Modifier,
    product: Product,
    onOpenDialog: (Product?) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = product.name,
            color = MaterialTheme.colors.iconTint,
            style = MaterialTheme.typography.bodyLarge
        )
        appButton(
            modifier = Modifier.padding(start = MaterialTheme.dimens.contentPadding),
            text = stringResource(id = R.string.cancel_subscription),
            style = ButtonStyle.OUTLINED,
            onClick = { onOpenDialog(product) }
        )
    }
}
