/*
 * Shows the signed-in user's name and subscriptions, each with a button to cancel it, inside a
 * pull-to-refresh container. Tapping a product's cancel button stores that product and opens a
 * confirmation dialog. The dialog's positive button sends CheckIsInAppPurchaseEvent with the
 * product id. When accountState.isInAppPurchase later becomes non-null or changes, the
 * LaunchedEffect sends CancelSubscriptionEvent with that flag. The dialog text holds tagged phone
 * and email spans, and dispatchContactClicks maps a tapped character offset to a contact event.
 */
package app.dispatch2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle

import app.account.presentation.AccountEvent
import app.account.presentation.AccountState
import com.prirador.live.R
import com.prirador.shared.domain.model.paywall.Product
import theme.AppColors
import theme.AppTypography
import theme.dimensions
import ui.common.compose.HbButton
import ui.common.compose.AppTopBar
import ui.common.compose.ButtonType
import ui.common.compose.HbErrorScreen
import ui.common.compose.showDialog
import ui.common.compose.HbPullToRefreshContainer

@Composable
fun SubscriptionsScreen(
    accountState: AccountState,
    onEvent: (AccountEvent) -> Unit,
) {
    // Holds the product whose cancel button was tapped last, and keeps it across recompositions.
    // It stays null until the first tap, so the dialog's positive button sends nothing before
    // then.
    val selectedProduct = remember { mutableStateOf<Product?>(null) }
    // Passed to showDialog as its visibility state. A product click sets it to true and the abort
    // button sets it to false.
    val isDialogVisible = remember { mutableStateOf(false) }

    // Rebuilt on every composition from string resources. Each of the two accent-coloured spans is
    // wrapped in a tagged annotation. dispatchContactClicks looks annotations up only by their
    // tag, so the annotation values are never read.
    val message = buildAnnotatedString {
        append(stringResource(R.string.settings_cancel_subscription_dialog_text))
        append(stringResource(R.string.settings_cancel_subscription_dialog_text_phone))
        // Opens the "phone" range, which pop closes. The range covers the leading space as well as
        // the number, so a tap on that space also counts as a phone tap.
        pushStringAnnotation(tag = "phone", annotation = "")
        withStyle(style = SpanStyle(color = AppColors.accentOrangeColor(MaterialTheme.colors))) {
            append(" ")
            append(stringResource(id = R.string.hb_service_phone))
        }
        pop()
        append(stringResource(R.string.settings_cancel_subscription_dialog_text_email))
        // Same pattern as the phone span. The two ranges do not overlap, so any offset lies in at
        // most one of them.
        pushStringAnnotation(tag = "email", annotation = "")
        withStyle(style = SpanStyle(color = AppColors.accentOrangeColor(MaterialTheme.colors))) {
            append(" ")
            append(stringResource(id = R.string.hb_service_email))
        }
        pop()
    }

    // Keyed on the flag, so it runs on first composition and again only when the value changes.
    // While the flag is null, no cancel event is sent.
    LaunchedEffect(accountState.isInAppPurchase) {
        accountState.isInAppPurchase?.let { isInAppPurchase ->
            onEvent(AccountEvent.CancelSubscriptionEvent(isInAppPurchase = isInAppPurchase))
        }
    }

    // The message is paired with a handler that receives the character offset of a tap within the
    // text.
    showDialog(
        dialogState = isDialogVisible,
        title = stringResource(R.string.settings_cancel_subscription_dialog_header),
        message = message to { offset: Int -> dispatchContactClicks(message, onEvent, offset) },
        positiveButtons = listOf(
            stringResource(R.string.settings_cancel_subscription_dialog_positive) to {
                // The selection is read when the button is clicked, not when the dialog was built,
                // so it reflects the last product tapped.
                val product = selectedProduct.value
                if (product != null) {
                    onEvent(AccountEvent.CheckIsInAppPurchaseEvent(product.id))
                }
            }
        ),
        neutralButtons = listOf(
            stringResource(R.string.dialog_abort) to {
                isDialogVisible.value = false
            }
        )
    )

    // When an error is present, HbErrorScreen takes the place of the whole layout, including the
    // top bar and both refresh controls.
    if (accountState.error == null) {
        // The refreshing indicator follows accountState.isLoading, and the pull gesture sends the
        // same Refresh event as the bottom button.
        HbPullToRefreshContainer(
            refreshing = accountState.isLoading,
            onRefresh = { onEvent(AccountEvent.Refresh) },
            modifier = Modifier.fillMaxSize()
        ) {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    TopBarCancelAction(
                        onEvent = onEvent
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
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null name is shown as an empty string. Clicks here only update local
                    // state, and no event is sent until the dialog is confirmed.
                    SubscriptionsScreenComponent(
                        accountState.name ?: "",
                        accountState.subscriptions,
                        onProductClick = {
                            selectedProduct.value = it
                            isDialogVisible.value = true
                        },
                        modifier = Modifier.padding(MaterialTheme.dimensions.dim10)
                    )

                    Spacer(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(weight = 1f)
                    )

                    // The clickable modifier supplies the only click handling, because
                    // RefreshListButton handles no clicks itself.
                    RefreshListButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onEvent(AccountEvent.Refresh) },
                    )
                }
            }
        }

    } else {
        HbErrorScreen()
    }
}

@Composable
private fun TopBarCancelAction(
    onEvent: (AccountEvent) -> Unit
) {
    // The top bar's back action is forwarded as BackEvent. No local state is cleared here.
    AppTopBar(
        title = stringResource(R.string.cancel_subscription),
        onBack = { onEvent(AccountEvent.BackEvent) }
    )
}

/**
 * Lays out, top to bottom: a header, the user's name, a divider, the subscriptions header, and one
 * CancelTextButton row per product in list order. An empty list leaves only the headers and the
 * divider.
 */
@Composable
private fun SubscriptionsScreenComponent(
    name: String,
    products: List<Product>,
    onProductClick: (Product) -> Unit,
    modifier: Modifier = Modifier
) {
    // products
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.settings_subscriptions_logged_in_as),
            modifier = Modifier,
            color = AppColors.primaryTextColor(MaterialTheme.colors),
            fontWeight = FontWeight.Bold,
            style = AppTypography.boldTextStyle(MaterialTheme.typography)
        )

        // A long name is cut to two lines and ends with an ellipsis.
        Text(
            name,
            modifier = Modifier.padding(top = MaterialTheme.dimensions.dim20),
            color = AppColors.primaryTextColor(MaterialTheme.colors),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTypography.regularTextStyle(MaterialTheme.typography),
        )

        Divider(
            modifier = Modifier.padding(top = MaterialTheme.dimensions.dim20),
            color = AppColors.dividerColor(MaterialTheme.colors)
        )

        Text(
            stringResource(R.string.settings_subscriptions),
            modifier = Modifier.padding(top = MaterialTheme.dimensions.dim20),
            color = AppColors.primaryTextColor(MaterialTheme.colors),
            fontWeight = FontWeight.Bold,
            style = AppTypography.boldTextStyle(MaterialTheme.typography)
        )

        // Buttons
        products.forEach { product ->
            CancelTextButton(
                modifier = Modifier
                    .padding(top = MaterialTheme.dimensions.dim20),
                product = product,
                onProductClick = onProductClick
            )
        }
    }
}

@Composable
private fun CancelTextButton(
    modifier: Modifier = Modifier,
    product: Product,
    onProductClick: (Product) -> Unit
) {
    // The product name has weight 1f, so it takes whatever width the button leaves. A long name
    // wraps instead of pushing the button off screen.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(weight = 1f),
            color = AppColors.primaryTextColor(MaterialTheme.colors),
            text = product.name,
            style = AppTypography.regularTextStyle(MaterialTheme.typography)
        )

        // The click passes this row's own product upward, so the caller knows which subscription
        // to cancel.
        HbButton(
            modifier = Modifier.padding(start = MaterialTheme.dimensions.dim20),
            text = stringResource(R.string.cancel_subscription),
            onClick = { onProductClick(product) },
            type = ButtonType.OUTLINED
        )
    }
}

/**
 * For each tag, asks for the annotations whose range holds the tapped offset. For example, if the
 * phone range spans offsets 40 to 55, an offset of 42 sends ContactPhoneEvent, and the email check
 * finds nothing. An offset outside both ranges sends no event.
 */
private fun dispatchContactClicks(
    string: AnnotatedString,
    onEvent: (AccountEvent) -> Unit,
    offset: Int
) {
    string.getStringAnnotations("phone", offset, offset).firstOrNull()?.let {
        onEvent(AccountEvent.ContactPhoneEvent)
    }
    string.getStringAnnotations("email", offset, offset).firstOrNull()?.let {
        onEvent(AccountEvent.ContactMailEvent)
    }
}

@Composable
fun RefreshListButton(
    modifier: Modifier = Modifier
) {
    // Stacks an icon above a centred label and handles no clicks itself, so callers attach click
    // handling through the modifier.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Drawn as a square of iconSize on each side. The null contentDescription marks the icon
        // as decorative, with the label below carrying the meaning.
        Image(
            modifier = Modifier
                .width(MaterialTheme.dimensions.iconSize)
                .height(MaterialTheme.dimensions.iconSize),
            painter = painterResource(id = R.drawable.ic_refresh),
            contentDescription = null,
        )

        Text(
            modifier = Modifier
                .padding(top = MaterialTheme.dimensions.dim10),
            color = AppColors.accentOrangeColor(MaterialTheme.colors),
            fontWeight = FontWeight.Bold,
            text = stringResource(R.string.refresh_list),
            style = AppTypography.buttonTextStyle(MaterialTheme.typography)
        )
    }
}
