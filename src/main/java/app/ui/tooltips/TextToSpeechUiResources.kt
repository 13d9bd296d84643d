/*
 * Bundles what the text-to-speech button draws: icon, two labels, text color and clickability.
 */
package app.ui.tooltips

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class TextToSpeechUiResources(
    @DrawableRes val icon: Int,
    val buttonPrimaryText: String,
    val buttonSecondaryText: String,
    val textColor: Color,
    val isEnabled: Boolean = true
)
