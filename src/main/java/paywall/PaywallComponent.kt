/*
 * Renders a paywall card in Compose: the chosen offer's header and benefits, a radio list of all
 * offers, a subscribe button, a B2B link and, for logged-out users, a login link. paywallComponent
 * owns the selected offer as a remembered MutableState and passes it to offerSelectionContent,
 * which writes to it when a row is tapped. The header, benefits, button label and the Subscribe
 * and Login actions all read that same state. Every user intent goes out through onAction as a
 * PaywallAction; nothing is handled here. offerText and loginText build the styled strings for the
 * rows and the login link.
 */
package paywall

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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.prirador.live.R
import paywall.PaywallAction.B2BOffer as B2BOfferAction
import paywall.PaywallAction.Login as LoginAction
import paywall.PaywallAction.Subscribe as SubscribeAction
import theme.AppColors
import theme.AppTypography
import theme.dimensions
import ui.common.compose.HbButton
import ui.common.compose.iconText

@Composable
fun paywallComponent(
    paywallState: PaywallState,
    modifier: Modifier = Modifier,
    onAction: (PaywallAction) -> Unit
) {
    // Starts as PaywallOfferData.empty() so the first frame can render before any offer is chosen;
    // remember keeps the user's choice across recompositions but is not keyed on the offers list.
    val selectedOffer: MutableState<PaywallOfferData> = remember {
        mutableStateOf(PaywallOfferData.empty())
    }

    // Re-runs whenever paywallState.offers changes by equality and resets the selection to the
    // first offer; with an empty list nothing is assigned and the previous selection, or the empty
    // placeholder, stays shown.
    LaunchedEffect(paywallState.offers) {
        paywallState.offers
            .firstOrNull()
            ?.let { offer ->
                selectedOffer.value = offer
            }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = AppColors.backgroundCardColor(MaterialTheme.colors))
            .padding(
                horizontal = MaterialTheme.dimensions().dim20,
                vertical = MaterialTheme.dimensions().dim40
            )
            .testTag(stringResource(R.string.test_tag_paywall_view)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = selectedOffer.value.header,
            color = AppColors.primaryTextColor(MaterialTheme.colors),
            style = AppTypography.headerTextStyle(MaterialTheme.typography)
        )
        Spacer(Modifier.height(MaterialTheme.dimensions().dim10))

        // Each benefit string becomes one check-icon row; an offer with no benefits leaves only
        // the header above the divider.
        selectedOffer.value
            .benefits
            .forEach { benefit ->

                iconText(
                    iconResource = R.drawable.ic_check,
                    text = benefit,
                    modifier = Modifier.padding(top = MaterialTheme.dimensions().dim10),
                    iconSize = 16.dp
                )
            }

        Divider(Modifier.padding(top = MaterialTheme.dimensions().dim20))

        offerSelectionContent(paywallState.offers, selectedOffer)

        // The modifier chain is built first and handed to HbButton inside also; the click reads
        // selectedOffer.value at click time, so Subscribe carries whichever offer is selected when
        // tapped, not when composed.
        Modifier
            .fillMaxWidth()
            .padding(top = MaterialTheme.dimensions().dim20)
            .testTag(stringResource(R.string.test_tag_paywall_login_button))
            .also { modifier ->

                HbButton(
                    modifier,
                    text = selectedOffer.value.getDisplayName(),
                    onClick = { onAction.invoke(SubscribeAction(selectedOffer.value)) }
                )
            }

        // The B2B link sends the B2BOffer object, which carries no offer data, so it does not
        // depend on the current selection.
        Modifier
            .fillMaxWidth()
            .padding(top = MaterialTheme.dimensions().dim20)
            .also { modifier ->

                Text(
                    text = stringResource(R.string.subscription_b2b),
                    modifier = modifier
                        .clickable { onAction.invoke(B2BOfferAction) },
                    style = AppTypography.primaryTextStyle(MaterialTheme.typography) + TextStyle(
                        color = AppColors.hbOrangeColor(MaterialTheme.colors),
                        textAlign = TextAlign.Center
                    )
                )
            }

        // The link is composed only when isUserLoggedIn is false. The onClick ignores the
        // character offset, so a tap anywhere in the text sends Login with the current selection,
        // not just a tap on the highlighted part.
        if (!paywallState.isUserLoggedIn) Modifier
            .fillMaxWidth()
            .padding(top = MaterialTheme.dimensions().dim20)
            .testTag(stringResource(R.string.test_tag_paywall_login_button))
            .also { modifier ->

                ClickableText(
                    text = loginText(),
                    modifier = modifier,
                    style = AppTypography.secondaryTextStyle(MaterialTheme.typography) + TextStyle(
                        color = AppColors.primaryTextColor(MaterialTheme.colors),
                        textAlign = TextAlign.Center
                    ),
                    onClick = { onAction.invoke(LoginAction(selectedOffer.value)) }
                )
            }
    }
}

@Composable
private fun offerSelectionContent(
    offers: List<PaywallOfferData>,
    state: MutableState<PaywallOfferData>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .selectableGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A row counts as selected when its offerId matches the state's offerId, so a new list
        // holding an equal-id copy keeps that row checked. The row at index 0 gets the primary
        // text style and every other row the secondary one.
        offers.forEachIndexed { index, offer ->
            val selected = offer.offerId == state.value.offerId

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = selected,
                        onClick = { state.value = offer },
                        role = Role.RadioButton
                    )
                    .padding(vertical = MaterialTheme.dimensions().dim10)
            ) {

                RadioButton(
                    selected = selected,
                    onClick = null
                )

                Text(
                    text = offerText(offer),
                    modifier = Modifier.padding(start = MaterialTheme.dimensions().dim5),
                    color = AppColors.primaryTextColor(MaterialTheme.colors),
                    style = if (index == 0) AppTypography.primaryTextStyle(MaterialTheme.typography)
                    else AppTypography.secondaryTextStyle(MaterialTheme.typography)
                )
            }

            Divider()
        }
    }
}

@Composable
private fun loginText() = buildAnnotatedString {
    append(stringResource(id = R.string.paywall_login_part_1))
    // The "login" annotation covers the leading space and the second string until pop(); the
    // ClickableText caller above does not read annotations.
    pushStringAnnotation("login", "")
    withStyle(SpanStyle(color = AppColors.hbOrangeColor(MaterialTheme.colors))) {
        append(" ")
        append(stringResource(id = R.string.paywall_login_part_2))
    }
    pop()
}


@Composable
private fun offerText(paywallOffer: PaywallOfferData) = buildAnnotatedString {
    append(paywallOffer.name)
    append(" - ")
    // productOffer is added in the success color, followed by a space, only when it is non-empty.
    // For example, name "A", productOffer "B" and productInfo "C" give "A - B C" with B colored,
    // while an empty productOffer gives "A - C".
    paywallOffer.productOffer
        .takeIf { it.isNotEmpty() }
        ?.also { offer ->
            withStyle(SpanStyle(color = AppColors.successColor(MaterialTheme.colors))) {
                append(offer)
            }
            append(" ")
        }
    append(paywallOffer.productInfo)
}
