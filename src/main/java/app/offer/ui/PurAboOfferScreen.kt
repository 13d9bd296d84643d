/*
 * Lays out a paid offer from a PurAboOfferState: header, info text, benefit rows, price block, a
 * purchase button and a closing note. Wherever an optional text field is null, a string resource
 * is shown in its place. Pressing the button sends PaywallAction.OnPurchaseRequested through
 * onAction. Two wrappers host the layout: PurAboOfferScreenHost adds a snackbar that reports error
 * and cancellation flags through the view model, and PurAboOfferScaffold adds PaywallTopBar
 * instead. Both pass their scaffold padding into the layout's modifier.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.prirador.live.R

import app.theme.AppColors
import app.theme.AppDimens
import app.theme.AppTypography
import app.theme.dimens

import offer.PaywallViewModel
import offer.PurAboOfferState

import ui.common.compose.IconText
import ui.common.compose.SnackbarScaffoldComponent

@Composable
fun PurAboOfferComponent(
    offerState: PurAboOfferState,
    onAction: (PaywallAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Horizontal padding is read from MaterialTheme.dimens, while vertical padding and item
    // spacing come from a new AppDimens() instance. The two sources are separate, so editing one
    // does not change the other.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = MaterialTheme.dimens.spacing,
                vertical = AppDimens().screenPaddingVertical),
        verticalArrangement = Arrangement.spacedBy(AppDimens().spacing),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = offerState.header ?: stringResource(R.string.offer_screen_pur_abo_header),
            color = AppColors.getIconTint(MaterialTheme.colors),
            style = AppTypography.getTitleLarge(MaterialTheme.typography),
        )
        Text(
            text = offerState.info ?: stringResource(R.string.offer_screen_pur_abo_subheader),
            color = AppColors.getIconTint(MaterialTheme.colors),
        )
        // forEach returns Unit, which is never null, so the three default benefit strings appear
        // only when benefits itself is null. A non-null empty list shows no benefit rows at all.
        offerState.benefits?.forEach { info -> IconText(info) } ?: run {
            val infoList = listOf(
                stringResource(R.string.offer_screen_pur_abo_no_tracking),
                stringResource(R.string.offer_screen_pur_abo_no_ads),
                stringResource(R.string.offer_screen_pur_abo_no_analysis)
            )
            infoList.forEach { info -> IconText(info) }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth().padding(top = MaterialTheme.dimens.spacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Divider(
                color = AppColors.getSurfaceAccent(MaterialTheme.colors)
            )
            // priceLabel has no fallback; the same value is shown here and again inside the
            // button.
            Text(
                text = offerState.priceLabel,
                modifier = Modifier.padding(top = AppDimens().spacing),
                color = AppColors.getIconTint(MaterialTheme.colors),
                style = AppTypography.getTitleLarge(MaterialTheme.typography),
            )
            // This fallback is repeated in the button's second line. A change to one should be
            // made in both places so the two texts stay equal.
            Text(
                text = offerState.productInfo ?: stringResource(R.string.offer_screen_pur_abo_notice_period),
                modifier = Modifier
                    .padding(top = AppDimens().textSpacing),
                color = AppColors.getOverlayColor(MaterialTheme.colors)
            )
            Divider(
                modifier = Modifier
                    .padding(top = AppDimens().spacing),
                color = AppColors.getSurfaceAccent(MaterialTheme.colors)
            )
        }
        // This is the only action the layout sends; every other element only displays state.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppDimens().spacing)
                .height(AppDimens().buttonHeight),
            shape = RectangleShape,
            onClick = { onAction(PaywallAction.OnPurchaseRequested) },
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.getTextSecondary(MaterialTheme.colors))
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = offerState.offerType,
                    color = AppColors.getSurfaceHigh(MaterialTheme.colors)
                )
                // The text is built by plain concatenation. For example, priceLabel "9.99" with
                // productInfo null gives "9.99, " followed by the notice-period resource text.
                Text(
                    text = offerState.priceLabel + ", " + (offerState.productInfo
                        ?: stringResource(R.string.offer_screen_pur_abo_notice_period)),
                    color = AppColors.getSurfaceHigh(MaterialTheme.colors)
                )
            }
        }
        Text(
            text = offerState.additionalInfo ?: stringResource(R.string.offer_screen_pur_abo_exception),
            color = AppColors.getOverlayColor(MaterialTheme.colors),
            style = AppTypography.getBodySmall(MaterialTheme.typography),
        )
    }
}

@Composable
fun PurAboOfferScreenHost(
    viewModel: PaywallViewModel,
    offerState: PurAboOfferState,
    onAction: (PaywallAction) -> Unit
) {
    // remember keeps one SnackbarHostState across recompositions, so both effects and the scaffold
    // below share the same host.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // The effect restarts only when isError changes value, not on every recomposition. While the
    // flag stays true, the message is requested once. A second error is shown only if the flag
    // first leaves true and then returns to it. A null flag counts as false here.
    LaunchedEffect(key1 = offerState.isError) {
        if (offerState.isError == true) {
            viewModel.showSnackbar(
                state = snackbarHostState,
                messageText = context.getString(R.string.offer_screen_pill_header_error),
            )
        }
    }
    // This follows the same pattern for isCancelled but is keyed separately. If both flags become
    // true, both messages are requested, and the order depends on which key changed first.
    LaunchedEffect(key1 = offerState.isCancelled) {
        if (offerState.isCancelled == true) {
            viewModel.showSnackbar(
                state = snackbarHostState,
                messageText = context.getString(R.string.offer_screen_pill_body_cancelled),
            )
        }
    }
    // The scaffold's paddingValues go into the layout's modifier, and the layout applies its own
    // padding on top of them.
    SnackbarScaffoldComponent(
        snackbarHostState = snackbarHostState,
        bodyContent = { paddingValues ->
            PurAboOfferComponent(
                offerState = offerState,
                onAction = onAction,
                modifier = Modifier.padding(paddingValues)
            )
        },
    )
}

/**
 * This variant has a top bar but no snackbar host, so isError and isCancelled have no visible
 * effect in it.
 */
@Composable
fun PurAboOfferScaffold(
    offerState: PurAboOfferState,
    onAction: (PaywallAction) -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { PaywallTopBar(onAction = onAction) },
        content = { paddingValues ->
            PurAboOfferComponent(
                offerState = offerState,
                onAction = onAction,
                modifier = Modifier.padding(paddingValues)
            )
        }
    )
}
