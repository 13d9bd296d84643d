/*
 * Draws one full-width, clickable settings row: a leading spinner or icon, a single-line title
 * that takes the remaining width, and an optional trailing arrow. The loading flag picks what
 * fills the leading slot, so the icon never shows while loading, and enabled only gates clicks
 * without changing the look.
 */
package ui.common.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.dimens
import app.theme.iconTint
import app.theme.labelL
import com.prirador.live.R

/**
 * A settings menu item with an optional leading icon or progress indicator, a title and an optional arrow.
 *
 * @param title The title of menu item
 * @param showArrow If `true` an arrow image on the right side
 * @param iconRes icon on the left side
 * @param onClick invoked when the item is clicked
 *
 */
@Composable
fun SettingsMenuItem(
    modifier: Modifier = Modifier,
    title: String,
    showArrow: Boolean = true,
    @DrawableRes iconRes: Int? = null,
    style: TextStyle?,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    // Because clickable comes before padding in the chain, the click area includes the vertical
    // padding; with enabled false, taps are ignored but nothing is dimmed.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = enabled,
                onClick = { onClick() }
            )
            .padding(vertical = MaterialTheme.dimens.g),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // While loading, the spinner takes the leading slot at the icon's size, even when iconRes
        // is null.
        if (loading) {
            CircularProgressIndicator(

                color = MaterialTheme.colors.iconTint,
                strokeWidth = 1.dp,
                modifier = Modifier
                    .padding(end = AppDimens().g)
                    .width(AppDimens().q).height(AppDimens().q),
            )
        } else {



            // With no icon and not loading, the leading slot is left out, so the title starts at
            // the row's start edge.
            if (iconRes != null) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = AppDimens().g)
                        .width(AppDimens().q).height(AppDimens().q),
                )
            }

        }

        // weight(1f) makes the title fill the space between the leading slot and the arrow,
        // ellipsizing long text on one line; the tint is merged last, so it overrides any color in
        // the given style.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = (style ?: MaterialTheme.typography.labelL) + TextStyle(color = MaterialTheme.colors.iconTint)
        )

        // The arrow always uses the same drawable and, like the leading icon, has no content
        // description.
        if (showArrow) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .width(AppDimens().q).height(AppDimens().q),
            )
        }

    }
}
