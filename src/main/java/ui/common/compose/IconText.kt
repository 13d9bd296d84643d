/*
 * Draws a drawable icon next to body text in one row, separated by the theme spacing. The icon is
 * top-aligned, so it lines up with the first line when the text wraps.
 */
package ui.common.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import theme.bodyStyle
import theme.dimensions
import theme.primaryTextColor

@Composable
fun iconText(
    @DrawableRes iconResource: Int,
    text: String,
    modifier: Modifier = Modifier,
    iconSize: Dp = MaterialTheme.dimensions.iconSize,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimensions.spacing),
        verticalAlignment = Alignment.Top
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services, so
        // only the text is announced.
        Image(
            painter = painterResource(iconResource),
            contentDescription = null,
            modifier = Modifier.height(iconSize).width(iconSize)
        )

        Text(
            text = text,
            style = MaterialTheme.typography.bodyStyle,
            color = MaterialTheme.colors.primaryTextColor
        )
    }
}
