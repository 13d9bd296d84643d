/*
 * Draws the app's button in three styles, plus a shared label row. HbButton picks a Material
 * button from ButtonType, sets its height to dim40 and wraps onClick in a remembered lambda that
 * passes through a guard function. Each style hands its label to a private content helper, which
 * calls HbButtonText with that style's text colour. HbButtonText lays out bold text, followed by a
 * small gap and the image when a painter is given.
 */
package ui.common.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.AppColors
import theme.AppTypography
import theme.dimensions

// FILLED and OUTLINED buttons stay clickable; there `enabled` only gates the click callback.
@Composable
fun HbButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = AppColors.hbOrangeColor(MaterialTheme.colors),
    type: ButtonType = ButtonType.FILLED,
    painter: Painter? = null,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {

    when (type) {
        // The color argument has no effect here: the background is always the orange theme colour,
        // and the label keeps HbButtonText's white default.
        ButtonType.FILLED -> Button(
            modifier = modifier
                .height(MaterialTheme.dimensions.dim40),
            onClick = remember(enabled, onClick) {
                {
                    // The wrapper is remembered with enabled and onClick as keys, so a change to
                    // either builds a new lambda. Keyed on onClick alone, it would keep reading
                    // the first enabled value.
                    invokeIfEnabled(enabled, onClick = onClick)
                }
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.hbOrangeColor(MaterialTheme.colors),
            ),
            shape = RectangleShape,
        ) {
            filledContent(text, painter, this)
        }

        // The background is the card colour with a 1 dp orange border, and outlinedContent draws
        // the label orange. As with FILLED, the color argument is ignored.
        ButtonType.OUTLINED -> OutlinedButton(
            modifier = modifier
                .height(MaterialTheme.dimensions.dim40),
            onClick = remember(enabled, onClick) {
                {
                    invokeIfSelected(enabled, onClick = onClick)
                }
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.backgroundCardColor(MaterialTheme.colors),
            ),
            shape = RectangleShape,
            border = BorderStroke(1.dp, AppColors.hbOrangeColor(MaterialTheme.colors)),
        ) {
            outlinedContent(text, painter, this)
        }

        // This is the only branch that passes enabled to the Material button and the only one
        // where the caller's color reaches the label. It keeps the default shape rather than
        // RectangleShape. When enabled is false, the button itself refuses clicks, and
        // invokeIfTrue would skip them as well.
        ButtonType.TEXT -> TextButton(
            modifier = modifier
                .height(MaterialTheme.dimensions.dim40),
            onClick = remember(enabled, onClick) {
                {
                    invokeIfTrue(enabled, onClick = onClick)
                }
            },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
            ),
            enabled = enabled,
        ) {
            textButtonContent(text, color, painter, this)
        }
    }
}

@Composable
private fun RowScope.outlinedContent(text: String, painter: Painter?, scope: RowScope) {
    HbButtonText(
        text = text,
        color = AppColors.hbOrangeColor(MaterialTheme.colors),
        painter = painter
    )
}

@Composable
private fun RowScope.filledContent(text: String, painter: Painter?, scope: RowScope) {
    HbButtonText(
        text = text,
        painter = painter
    )
}

@Composable
private fun RowScope.textButtonContent(
    text: String,
    color: Color,
    painter: Painter?,
    scope: RowScope,
) {
    HbButtonText(
        text = text,
        color = color,
        painter = painter
    )
}

/**
 * The default white suits the filled orange background. The other styles pass their own colour.
 */
@Composable
fun HbButtonText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.White,
    painter: Painter? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = color,
            fontWeight = FontWeight.Bold,
            style = AppTypography.buttonLabel(MaterialTheme.typography)
        )
        // With a painter, the image trails the text after a dim5 gap. With null, the row holds
        // only the text.
        if (painter != null) {
            Spacer(
                modifier = Modifier
                    .width(MaterialTheme.dimensions.dim5)
            )
            Image(
                painter = painter,
                contentDescription = "")
        }
    }
}

/**
 * Runs onClick only when the flag is true. The two functions below make the same check under
 * different parameter names.
 */
private fun invokeIfEnabled(enabled: Boolean, onClick: () -> Unit) {
    if (enabled) onClick()
}

private fun invokeIfSelected(selected: Boolean, onClick: () -> Unit) {
    if (selected) onClick()
}

private fun invokeIfTrue(condition: Boolean, onClick: () -> Unit) {
    if (condition) onClick()
}
