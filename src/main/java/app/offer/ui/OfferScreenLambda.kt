/*
 * Composable body for the offer screen, chosen by kind when invoked. One kind draws the scaffold,
 * and the other fills the scaffold's content slot with a scrolling column around the offer
 * component.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import offer.PurAboOfferState

class OfferScreenLambda(
    val state: PurAboOfferState,
    val onAction: (Any?) -> Unit,
    val kind: Int,
) {
    // Kind 0 renders the box content, any other kind the scrollable body inside the given padding.
    @Composable
    operator fun invoke(arg: Any) {
        when (kind) {
            0 -> PurAboOfferScaffold(state, onAction)
            else -> {
                // Any other kind requires arg to be PaddingValues, or the cast throws
                // ClassCastException.
                val innerPadding = arg as PaddingValues
                // Padding comes after fillMaxSize, so the insets shrink the full-size area, and
                // scrolling applies inside those insets; rememberScrollState keeps the position
                // across recompositions.
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(innerPadding)
                            .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // An empty Modifier is passed, so all layout comes from this column.
                    PurAboOfferComponent(state, onAction, Modifier)
                }
            }
        }
    }
}
