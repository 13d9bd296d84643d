/*
 * Draws a title bar below the status bar with centred title text and an optional back arrow on the
 * left. A null back callback swaps the arrow for a spacer. The title then takes the weighted share
 * of the row, and a trailing spacer follows it.
 */
package ui.common.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.prirador.live.R
import app.theme.AppDimens
import app.theme.AppTypography
import app.theme.iconTint

@Composable
fun HbTopAppBar(modifier: Modifier = Modifier, title: String, back: (() -> Unit)?) {
    // Status bar padding comes before the height, so the fixed xxxxl height applies to the bar
    // below the inset and the total grows by the inset.
    TopAppBar(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(AppDimens().xxxxl),
        backgroundColor = MaterialTheme.colors.background,
        elevation = AppDimens().xxs,
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (back != null) {
                    // Weight 1 against the title's 4 gives the arrow its part of the row;
                    // clickable is applied before the 10dp padding, so the whole 44dp box takes
                    // taps, not just the glyph.
                    Icon(imageVector = Icons.Default.ArrowBack,
                        contentDescription = stringResource(id = R.string.arrow_back) ,
                        modifier = Modifier
                            .weight(1f)
                            .size(44.dp)
                            .clickable { back.invoke() }
                            .align(Alignment.CenterVertically)
                            .padding(10.dp),
                        tint = MaterialTheme.colors.iconTint

                    )
                } else {
                    // Stands in for the arrow when there is no back action.
                    SpacerX2()
                }
                Text(
                    modifier = Modifier
                        .weight(4f, fill = true),
                    text = title,
                    style = AppTypography.titleMedium,
                    textAlign = TextAlign.Center
                )
                SpacerX2()
            }
        }
    )
}
