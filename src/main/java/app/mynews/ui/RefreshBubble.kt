/*
 * Renders a tappable pill-shaped bubble with a refresh icon and the refresh_new_content string,
 * and calls the caller's action when tapped. Colors, spacing and text style are all read from the
 * app theme inside the composition.
 */
package app.mynews.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.prirador.live.R
import theme.AppColors
import theme.AppTypography
import theme.DimensionTokens
import theme.dimensions

@Composable
fun refreshBubble(
    modifier: Modifier = Modifier,
    action: () -> Unit = {}) {
    // Modifier order matters here. The outer dim16 padding is a margin that lies outside both the
    // rounded background and the click area. The later start dim5 and end dim10 padding lies
    // inside both, so that space is colored and clickable.
    Row(
        modifier = modifier
            .padding(MaterialTheme.dimensions.dim16)
            .background(
                color = AppColors.backgroundRefreshBubbleColor(MaterialTheme.colors),
                shape = RoundedCornerShape(MaterialTheme.dimensions.dim20)
            )
            .clickable(
                onClick = action
            )
            .padding(
                start = MaterialTheme.dimensions.dim5,
                end = MaterialTheme.dimensions.dim10
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // With a null contentDescription, screen readers skip the icon and announce only the text.
        Icon(
            painter = painterResource(R.drawable.ic_refresh),
            contentDescription = null,
            tint = AppColors.refreshStrokeColor(MaterialTheme.colors),
            modifier = Modifier.padding(MaterialTheme.dimensions.dim5)
        )
        // The icon's own dim5 padding adds to this spacer, so the gap before the text is dim5 plus
        // dim5.
        Spacer(modifier = Modifier.width(MaterialTheme.dimensions.dim5))
        // The explicit 12.sp fontSize takes precedence over any size set in the AppTypography
        // style.
        Text(
            text = stringResource(id = R.string.refresh_new_content),
            color = AppColors.textRefreshBubbleColor(MaterialTheme.colors),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            style = AppTypography.textStyle(MaterialTheme.typography)
        )
    }
}
