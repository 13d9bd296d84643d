/*
 * Renders a paywall with a header and benefit list taken from the selected offer, a radio list of
 * all offers, a purchase button, a B2B subscription link and, for logged-out users only, a login
 * link. PaywallComponent owns the selected offer as remembered state, sets it to the first offer
 * whenever the offer list changes, and passes it to OfferSelection, which overwrites it when a row
 * is clicked. Every user choice leaves through onAction as a UiAction, and the purchase and login
 * actions carry whichever offer is selected at click time.
 */
package app.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.prirador.live.R
import components.IconText
import components.PrimaryButton
import theme.Dimensions
import theme.accent
import theme.bodyLarge
import theme.brandColor
import theme.dimens
import theme.iconTint
import theme.textSecondary
import theme.titleLarge
import theme.titleMedium
import androidx.compose.ui.res.stringResource

/**
 * Draws one selectable row per offer and marks a row selected when its productId equals the
 * current offer's productId. Clicking a row stores that offer in currentOffer, and because that
 * state is shared, the caller's header, benefits and button label also recompose.
 */
@Composable
fun OfferSelection(offers: List<PaywallOffer>, currentOffer: MutableState<PaywallOffer>, modifier: Modifier = Modifier) {
    Column(modifier = Modifier.selectableGroup()) {
        offers.forEachIndexed { index, offer ->
            Row(
                modifier = Modifier.fillMaxWidth()
                    .selectable(
                        selected = offer.productId == currentOffer.value.productId,
                        role = Role.RadioButton,
                        onClick = { currentOffer.value = offer }
                    )
                    .padding(vertical = MaterialTheme.dimens.spacingMedium),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                RadioButton(selected = offer.productId == currentOffer.value.productId, onClick = null)
                val textModifier = Modifier.padding(start = Dimensions().spacingSmall)
                // For example, title "Yearly", badge "Save 20%" and price info "40 per year" give
                // "Yearly - Save 20% 40 per year" with the badge in the accent colour, while an
                // empty badge gives "Yearly - 40 per year".
                val offerText = buildAnnotatedString {
                    append(offer.title)
                    append(" - ")
                    // an empty badge is left out together with its trailing space
                    offer.badge.ifEmpty { null }?.let { badge ->
                        withStyle(SpanStyle(color = MaterialTheme.colors.accent)) { append(badge) }
                        append(" ")
                    }
                    append(offer.priceInfo)
                }
                val offerStyle = if (index == 0) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyLarge
                Text(
                    text = offerText,
                    modifier = textModifier,
                    color = MaterialTheme.colors.iconTint,
                    style = offerStyle
                )
            }
            // A divider follows every row, including the last one.
            Divider()
        }
    }
}

/**
 * Reads the offer list and login flag from state and reports clicks only through onAction as
 * Purchase, B2bSubscription and Login actions, without changing state itself.
 */
@Composable
fun PaywallComponent(state: PaywallUiState, modifier: Modifier = Modifier, onAction: (UiAction) -> Unit) {
    // The selection starts as a placeholder offer with empty fields and no benefits, so until
    // offers arrive the header and button label are empty and no benefit rows show.
    val currentOffer = remember { mutableStateOf(PaywallOffer("", "", "", emptyList(), "", "", "", "", "")) }
    // Keyed on the offer list, so each new list resets the selection to its first entry and drops
    // any earlier pick, while an empty list keeps the current value.
    LaunchedEffect(state.offers) {
        currentOffer.value = state.offers.firstOrNull() ?: currentOffer.value
    }
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().background(MaterialTheme.colors.brandColor).padding(horizontal = Dimensions().spacingLarge, vertical = Dimensions().spacingExtraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = currentOffer.value.header,
            color = MaterialTheme.colors.iconTint,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(Dimensions().spacingMedium))
        for (benefit in currentOffer.value.benefits) {
            IconText(
                text = benefit, modifier =
                    Modifier.padding(top = MaterialTheme.dimens.spacingMedium), imageSize = 16.dp
            )
        }
        Divider(modifier = Modifier.padding(top = MaterialTheme.dimens.spacingLarge))
        OfferSelection(offers = state.offers, currentOffer = currentOffer)
        // The lambda reads currentOffer when it is clicked, so Purchase carries the offer selected
        // at that moment, which is the placeholder if no offers have loaded yet.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(top = Dimensions().spacingLarge), text = currentOffer.value.buttonLabel,
            onClick = { onAction(UiAction.Purchase(currentOffer.value)) }
        )
        val b2bModifier = Modifier.fillMaxWidth().padding(top = Dimensions().spacingLarge)
        val b2bTextColor = MaterialTheme.colors.textSecondary
        Text(
            text = stringResource((R.string.subscription_b2b)), modifier = b2bModifier.clickable(
                onClick = { onAction(UiAction.B2bSubscription) }
            ), style = MaterialTheme.typography.titleMedium
                .plus(TextStyle(color = b2bTextColor, textAlign = TextAlign.Center))
        )
        if (!state.isUserLoggedIn) {
            // The second resource string is preceded by a space and both sit inside a span in the
            // secondary colour, wrapped in a "login" annotation.
            val annotatedString = buildAnnotatedString {
                append (stringResource (R.string.paywall_login_part_1))
                pushStringAnnotation ("login", "")
                withStyle(SpanStyle(color = MaterialTheme.colors.textSecondary)) { append (" ") ; append (stringResource (R.string.paywall_login_part_2)) }
                pop ()
            }
            val loginModifier =
                Modifier.fillMaxWidth().padding(top = Dimensions().spacingLarge)
            val style = MaterialTheme.typography.bodyLarge
                .plus(TextStyle(color = MaterialTheme.colors.iconTint, textAlign = TextAlign.Center))
            // The click offset is ignored, so a tap anywhere in the text, not only on the
            // annotated part, emits Login with the currently selected offer.
            val onLoginClick = { _: Int -> onAction(UiAction.Login(currentOffer.value)) }
            ClickableText(
                text = annotatedString,
                modifier = loginModifier,
                style = style,
                onClick = onLoginClick
            )
        }
    }
}
