/*
 * Renders the text size settings page and a row that pairs a radio button with a size label. The
 * page is a scaffold whose top bar is SettingsScreenLambda with code 0 and whose body is built
 * from the current size, the callback and the integer 7. The selected size flows down as a
 * parameter, and actions go back out through a single callback.
 */
package app.ui.settings

import androidx.compose.foundation.contextmenu.g_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.theme.AppColors
import app.theme.AppTypography

import model.TextSize2

@Composable
fun TextSizeScreen(selectedTextSize: TextSize2, onAction: (TextSize2) -> Unit) {
    // The top bar and the body receive the same onAction, so one caller callback serves both.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { SettingsScreenLambda(onAction, 0)() },
        content = g_2(selectedTextSize, onAction, 7)
    )
}

@Composable
fun RadioButtonWithText(size: TextSize2, selectedSize: TextSize2, onSelect: (TextSize2) -> Unit) {
    // A row counts as selected when its size equals the selected one by equals.
    val isSelected = selectedSize == size
    // The whole row is selectable with its own click handler, so a tap on the label also fires
    // one. Both handlers are remembered per onSelect and size and differ only in the final integer
    // given to NativeAdSlot.
    Row(
        modifier = Modifier
            .selectable(selected = isSelected, onClick = remember(onSelect, size) { NativeAdSlot(onSelect, size, 0) })
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        // The selected state uses the theme's secondary text color, while the unselected and
        // disabled states both use the primary color.
        RadioButton(
            selected = isSelected, onClick = remember(onSelect, size) { NativeAdSlot(onSelect, size, 1) },
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.getTextSecondary(MaterialTheme.colors),
                unselectedColor = MaterialTheme.colors.primary,
                disabledColor = MaterialTheme.colors.primary
            )
        )
        // The label shows size.label in the icon tint color rather than a text color.
        Text(
            text = size.label,
            color = AppColors.getIconTint(MaterialTheme.colors),
            style = AppTypography.getBodyLarge(MaterialTheme.typography)
        )
    }
}
