/*
 * Renders a subscription offer screen. PurAboOfferScreen turns the error and cancel flags in the
 * state into snackbars and clears them through the view model, then hosts a Scaffold with a close
 * bar over a scrolling column that holds the offer component. State comes in from the caller, and
 * user actions go out as OfferEvent through onEvent: Dismiss from the close icon and Retry from
 * the purchase button. Null text fields in PurAboOfferState are replaced with bundled strings.
 */
package app.ui.lambdas

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.prirador.live.R

import app.offer.OfferEvent
import app.offer.OfferViewModel
import app.offer.PurAboOfferState

import theme.AppColors
import theme.AppTypography
import theme.dimensions

import ui.common.compose.HbSnackbarContainer
import ui.common.compose.iconText

/**
 * Builds the offer from top to bottom: header, info, benefit rows, a centred price block between
 * dividers, the purchase button and a closing note. The caller's modifier comes first, so
 * fillMaxSize and the padding are added after whatever it already holds.
 */
@Composable
private fun PurAboOfferComponent(state: PurAboOfferState, onEvent: (OfferEvent) -> Unit, modifier: Modifier = Modifier) {
    // spacedBy puts dim20 between each pair of children. The price block and the button each add a
    // top padding of dim20 as well, so the gap above each of them is dim20 plus dim20.
    Column(
        modifier = modifier.fillMaxSize().padding(
            horizontal = MaterialTheme.dimensions.dim20,
            vertical = MaterialTheme.dimensions.dim60
        ),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimensions.dim20),
        horizontalAlignment = Alignment.Start
    ) {
        // A null field in state falls back to the bundled string resource. priceLabel and
        // actionLabel have no fallback and are shown as given.
        val header = state.header ?: stringResource(R.string.offer_screen_pur_abo_header)
        // The header uses bodyStyle. The info line below passes no style, so it uses the ambient
        // text style.
        Text(text = header, color = AppColors.primaryTextColor(MaterialTheme.colors), style = AppTypography.bodyStyle(MaterialTheme.typography))
        val info = state.info ?: stringResource(R.string.offer_screen_pur_abo_subheader)
        Text(text = info, color = AppColors.primaryTextColor(MaterialTheme.colors))
        val benefits = state.benefits ?: listOf(
            stringResource(R.string.offer_screen_pur_abo_no_tracking),
            stringResource(R.string.offer_screen_pur_abo_no_ads),
            stringResource(R.string.offer_screen_pur_abo_no_analysis)
        )
        // An empty benefits list renders no check rows. Only null gives the three default entries.
        for (benefit in benefits) {
            // There is one row per entry, in list order, and each row has the same check icon.
            // Duplicate entries show as duplicate rows.
            iconText(R.drawable.ic_check, benefit)
        }
        // Unlike the outer column, which aligns to the start, this column centres its children, so
        // the price and product notes sit centred between the two dividers.
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = MaterialTheme.dimensions.dim20),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Divider(color = AppColors.dividerColor(MaterialTheme.colors))
            Text(
                text = state.priceLabel,
                modifier = Modifier.padding(top = MaterialTheme.dimensions.dim20),
                color = AppColors.primaryTextColor(MaterialTheme.colors),
                style = AppTypography.bodyStyle(MaterialTheme.typography)
            )
            // A null productInfo falls back to the notice-period string. It is drawn in the shade
            // colour with a smaller dim10 gap above it.
            val productInfo = state.productInfo ?: stringResource(R.string.offer_screen_pur_abo_notice_period)
            Text(text = productInfo, modifier = Modifier.padding(top = MaterialTheme.dimensions.dim10), color = AppColors.shadeColor(MaterialTheme.colors))
            Divider(modifier = Modifier.padding(top = MaterialTheme.dimensions.dim20), color = AppColors.dividerColor(MaterialTheme.colors))
        }
        // The purchase button sends OfferEvent.Retry. The close icon in the top bar sends Dismiss.
        Button(
            onClick = { onEvent(OfferEvent.Retry) },
            modifier = Modifier.fillMaxWidth().padding(top = MaterialTheme.dimensions.dim20).height(MaterialTheme.dimensions.dim40),
            shape = RectangleShape,
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.hbOrangeColor(MaterialTheme.colors))
        ) {
            // The label is white in every theme and sits on the orange container colour set on the
            // button.
            Text(
                text = state.actionLabel,
                color = Color.White,
                style = AppTypography.titleStyle(MaterialTheme.typography),
                fontWeight = FontWeight.Bold
            )
        }
        // A null additionalInfo falls back to the exception string. The explicit shade colour
        // overrides any colour in errorStyle, so only the style's other attributes apply.
        val exception = state.additionalInfo ?: stringResource(R.string.offer_screen_pur_abo_exception)
        Text(text = exception, color = AppColors.shadeColor(MaterialTheme.colors), style = AppTypography.errorStyle(MaterialTheme.typography))
    }
}

/**
 * Shows the error and cancel snackbars over the offer content and clears the flags through the
 * view model after each one. The view model is used for nothing else here, and state is read from
 * the parameter.
 */
@Composable
fun PurAboOfferScreen(viewModel: OfferViewModel, state: PurAboOfferState, onEvent: (OfferEvent) -> Unit) {
    // remember keeps one host across recompositions, so a snackbar already on screen is not lost
    // when the state changes.
    val snackbarHostState = remember { SnackbarHostState() }
    // The context is read here during composition because the strings are resolved inside the
    // effect coroutines, where composition locals cannot be read.
    val context = LocalContext.current
    // Keyed on isError, so this runs on first composition and again on each change of the flag.
    // showSnackbar suspends until the snackbar is dismissed or times out, so clearMessages runs
    // only after it closes. It also runs when the flag is false.
    LaunchedEffect(state.isError) {
        if (state.isError) {
            snackbarHostState.showSnackbar(
                context.getString(R.string.subscription_purchase_error_failed_detail),
                actionLabel = context.getString(R.string.dialog_OK)
            )
        }
        viewModel.clearMessages()
    }

    // This works like the isError effect, but for a cancelled purchase. Both effects call
    // clearMessages.
    LaunchedEffect(state.isCancelled) {
        if (state.isCancelled) {
            // If both flags become true at once, both effects start. SnackbarHostState shows one
            // snackbar at a time, so the later call waits until the first one closes.
            snackbarHostState.showSnackbar(
                context.getString(R.string.subscription_purchase_error_cancelled_detail),
                actionLabel = context.getString(R.string.dialog_OK)
            )
        }
        viewModel.clearMessages()
    }
    // The snackbar host wraps the whole Scaffold, so messages show above the offer content.
    HbSnackbarContainer(snackbarHostState = snackbarHostState) {
        ScaffoldContent(state, onEvent)
    }
}

/**
 * Lays out a 44dp top bar with a close icon over a scrolling body that holds the offer component.
 */
@Composable
private fun ScaffoldContent(state: PurAboOfferState, onEvent: (OfferEvent) -> Unit) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            val background = MaterialTheme.colors.background
            val elevation = MaterialTheme.dimensions.dim0
            TopAppBar(
                modifier = Modifier.fillMaxWidth().statusBarsPadding().height(44.dp),
                backgroundColor = background,
                elevation = elevation
            ) {
                val iconSize = MaterialTheme.dimensions.iconSize
                // SpaceBetween keeps the divider at the bottom edge of the bar, below the close
                // row.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start
                ) {
                    // weight(1f) gives the close-icon row all the bar height left over after the
                    // divider.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxSize()
                            .padding(horizontal = MaterialTheme.dimensions.dim20, vertical = MaterialTheme.dimensions.dim10),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon is an iconSize square, and only that square responds to clicks.
                        // It has no content description.
                        Image(
                            painter = painterResource(R.drawable.ic_buttonclose),
                            contentDescription = null,
                            modifier = Modifier.height(iconSize).width(iconSize).clickable { onEvent(OfferEvent.Dismiss) }
                        )
                    }
                    Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.dividerColor(MaterialTheme.colors))
                }
            }
        }
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The enclosing column applies the Scaffold padding before verticalScroll, so the
            // scrolling area starts below the top bar and the whole offer scrolls as one block.
            PurAboOfferComponent(state, onEvent)
        }
    }
}
