/*
 * Values the text-to-speech button draws; isEnabled also decides whether it accepts clicks.
 */
package texttospeech.ui.compose

import androidx.compose.ui.graphics.Color

data class TextToSpeechUiResources(
    val icon: Int,
    val buttonPrimaryText: String,
    val buttonSecondaryText: String,
    val textColor: Color,
    val isEnabled: Boolean
)
