/*
 * Renders one tappable menu row made of bold text followed by an optional icon. The enabled flag
 * is passed to enabledAlpha on both the text and the icon, and clicks are ignored when enabled is
 * false.
 */
package ui.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prirador.live.util.extensions.enabledAlpha
import theme.dimensions
import theme.menuItemTextColor
import theme.sourcySansProStandard

@Composable
fun HbMenuItem(
    modifier: Modifier = Modifier,
    text: String,
    painter: Painter? = null,
    enabled: Boolean = true,
    testTag: String = "",
    onClick: () -> Unit,
) {
    // clickable sits before padding, so the touch target includes the 12 dp above and below the
    // text. The testTag is applied to the row even when it is left as the empty default.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled) { onClick() }
            .padding(vertical = 12.dp)
            .testTag(testTag),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            modifier = Modifier.enabledAlpha(enabled),
            color = MaterialTheme.colors.menuItemTextColor,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.sourcySansProStandard
        )
        // The icon is decorative, so its content description is null. padding comes before width
        // and height, so the start gap sits outside the dim24 square and the icon takes dim10 plus
        // dim24 horizontally.
        painter?.let {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .enabledAlpha(enabled)
                    .padding(start = MaterialTheme.dimensions.dim10)
                    .width(MaterialTheme.dimensions.dim24)
                    .height(MaterialTheme.dimensions.dim24)
            )
        }
    }
}
