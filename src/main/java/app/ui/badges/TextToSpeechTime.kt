/*
 * Wraps whole seconds and renders them as m:ss, so 125 gives 2:05.
 */
package app.ui.badges

import java.util.Locale

data class TextToSpeechTime(val timeInSeconds: Int) {
    fun formatMinutesSeconds(): String {
        val minutes = timeInSeconds / 60
        val seconds = timeInSeconds % 60
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
    }
}
