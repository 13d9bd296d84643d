/*
 * Holds the app's text size as an observable state flow, stored in preferences as the enum's
 * ordinal. loadTextSize restores it from storage, and applyTextSize writes both storage and state.
 */
package app.textsize

import android.content.Context
import androidx.lifecycle.ViewModel
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import util.TextSize2

class TextSizeViewModel(
    private val preferences: PreferencesDataSource,
) : ViewModel() {
    /**
     * Holds MEDIUM until loadTextSize runs.
     */
    private val textSizeState = MutableStateFlow(TextSize2.MEDIUM)
    val textSizeFlow = textSizeState.asStateFlow()

    fun loadTextSize(context: Context) {
        // An ordinal that matches none of the four listed values falls back to STANDARD, not to
        // the initial MEDIUM.
        val textSize =
            when (preferences.textSize) {
                TextSize2.SMALL.ordinal -> TextSize2.SMALL
                TextSize2.STANDARD.ordinal -> TextSize2.STANDARD
                TextSize2.MEDIUM.ordinal -> TextSize2.MEDIUM
                TextSize2.LARGE.ordinal -> TextSize2.LARGE
                else -> TextSize2.STANDARD
            }
        textSizeState.update { textSize }
    }

    fun applyTextSize(
        context: Context,
        factor: TextSize2,
    ) {
        preferences.textSize = factor.ordinal
        textSizeState.update { factor }
    }
}
