package app.theme

import android.content.Context
import androidx.lifecycle.ViewModel
import com.prirador.live.util.helper.StartupHelper
import com.prirador.live.util.helper.UIHelper
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import theme.ThemeState

class ThemeViewModel(
    private val startupHelper: StartupHelper,
    private val preferencesDataSource: PreferencesDataSource,
) : ViewModel() {

    private val themeState = MutableStateFlow(DarkModeState())
    val themeStateFlow = themeState.asStateFlow()

    fun refreshThemeFromUiMode(context: Context) {
        val current = preferencesDataSource.currentUiMode
        // The stored value is compared with each mode's modeApiCompat. Any value matching neither
        // light nor dark counts as automatic.
        val mode = when (current) {
            ThemeState.THEME_STATE_LIGHT.modeApiCompat -> ThemeState.THEME_STATE_LIGHT
            ThemeState.THEME_STATE_DARK.modeApiCompat -> ThemeState.THEME_STATE_DARK
            else -> ThemeState.THEME_STATE_AUTO
        }
        themeState.update { it.copy(darkModeState = mode) }
    }

    fun setUiMode(context: Context, uiMode: ThemeState) {
        // The mode is stored before applyTheme runs, because applyTheme receives only the context
        // and not uiMode.
        preferencesDataSource.currentUiMode = uiMode.modeApiCompat
        UIHelper.applyTheme(context)
        themeState.update { it.copy(darkModeState = uiMode) }
        startupHelper.setUiModeRefreshState(1)
    }
}
