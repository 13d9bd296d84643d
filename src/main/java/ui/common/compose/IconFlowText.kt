/*
 * Draws a drawable icon inline in front of a string, so wrapped lines of text flow under the icon
 * rather than beside it. It reserves a placeholder slot in an annotated string and fills that slot
 * with an Image through BasicText's inline content.
 */
package ui.common.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.prirador.live.util.extensions.dpToPx
import com.prirador.live.util.extensions.pxToDp
import com.prirador.live.util.extensions.pxToSp
import com.prirador.live.util.extensions.toSp
import theme.primaryTextColor

/**
 * When iconSize is null, the drawable's intrinsic height sizes both the placeholder and the image.
 */
@Composable
fun IconFlowText(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    iconSize: Dp? = null,
    iconSpacing: Dp = 4.dp,
    text: String,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle,
) {
    // The icon is placed as inline content in front of the text.
    val annotatedText = buildAnnotatedString {
        // This "imageId" key must equal the key in inlineContentMap, or BasicText has no
        // composable to draw in this slot.
        appendInlineContent("imageId")
        // The span color sits on top of style, so it overrides any color that style sets.
        withStyle(SpanStyle(color = MaterialTheme.colors.primaryTextColor())) { append(text) }
    }

    val painter = painterResource(iconRes)
    val pWidth = painter.intrinsicSize.width
    // The width is iconSpacing converted by dpToPx, plus the painter's intrinsic width, then
    // converted by pxToSp, so the reserved slot also holds the spacing. Top alignment puts the
    // icon at the top of its line.
    val placeholder = Placeholder(
        width = iconSpacing.value.dpToPx().plus(pWidth).pxToSp(),
        height = iconSize?.toSp() ?: painter.intrinsicSize.height.pxToSp(),
        placeholderVerticalAlign = PlaceholderVerticalAlign.Top,
    )

    val inlineContentMap = mapOf(
        "imageId" to InlineTextContent(
            placeholder
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.height(iconSize ?: painter.intrinsicSize.height.pxToDp())
            )
        }
    )

    BasicText(
        text = annotatedText,
        modifier = modifier,
        style = style,
        overflow = overflow,
        maxLines = maxLines,
        inlineContent = inlineContentMap
    )

}
