/*
 * Renders a subtitle of at most three lines, ending with an ellipsis. Its style, icon size, icon
 * spacing and colour are picked by SubtitleType and, for ARTICLE, by whether isTablet reports a
 * large screen. With a non-zero drawable it goes through IconFlowText with the icon inline;
 * otherwise it is a plain Text.
 */
package ui.common.compose

import androidx.annotation.DrawableRes
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirador.live.R
import com.prirador.live.util.extensions.isTablet
import theme.AppColors
import theme.AppTypography
import theme.DimensionTokens

@Composable
fun HbSubtitle(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes iconRes: Int? = null,
    type: SubtitleType = SubtitleType.TEASER
) {
    val largeScreen = isTablet()

    // These defaults stay for any type other than TEASER and ARTICLE: default style at 14sp,
    // orange colour, and zero icon size and spacing.
    var style = AppTypography.defaultStyle(typography = MaterialTheme.typography)
        .plus(TextStyle(fontSize = 14.sp))
    var size = 0.dp
    var spacer = 0.dp
    var color = AppColors.hbOrangeColor(colors = MaterialTheme.colors)
    val overflow = TextOverflow.Ellipsis

    if (type == SubtitleType.TEASER) {
        style = AppTypography.bodyStyle(typography = MaterialTheme.typography)
        size = 19.dp
        spacer = 4.dp
        color = AppColors.primaryTextColor(colors = MaterialTheme.colors)
    } else if (type == SubtitleType.ARTICLE) {
        style = if (largeScreen) {
            AppTypography.articleStyle(typography = MaterialTheme.typography)
                .plus(TextStyle(fontSize = 18.sp))
        } else {
            AppTypography.articleStyle(typography = MaterialTheme.typography)
        }
        // For example, an ARTICLE subtitle on a phone gets a 22dp icon with 4dp spacing, and on a
        // tablet the large dimension token with 6dp.
        size = when (largeScreen) {
            true -> DimensionTokens.dimensions.large
            else -> 22.dp
        }
        spacer = when (largeScreen) {
            true -> 6.dp
            else -> 4.dp
        }
        color = AppColors.primaryTextColor(colors = MaterialTheme.colors)
    }

    // A resource ID of 0 is treated like null, since Android never assigns 0 to a resource.
    if (iconRes != null && iconRes != 0) {
        IconFlowText(
            modifier = modifier.testTag(stringResource(R.string.test_tag_premium_icon)),
            iconRes = iconRes,
            iconSize = size,
            iconSpacing = spacer,
            text = text,
            maxLines = 3,
            overflow = overflow,
            style = style
        )
    } else {
        Text(
            text = text,
            modifier = modifier,
            maxLines = 3,
            overflow = overflow,
            color = color,
            style = style
        )
    }
}
