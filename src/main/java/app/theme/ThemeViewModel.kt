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

    private val mutableThemeState = MutableStateFlow(DarkModeState())
    val themeState = mutableThemeState.asStateFlow()

    fun refreshThemeFromUiMode(context: Context) {
        val current = preferencesDataSource.currentUiMode
        // The stored value is compared with each mode's value. Any value matching neither
        // light nor dark counts as automatic.
        val mode = when (current) {
            ThemeState.THEME_STATE_LIGHT.value -> ThemeState.THEME_STATE_LIGHT
            ThemeState.THEME_STATE_DARK.value -> ThemeState.THEME_STATE_DARK
            else -> ThemeState.THEME_STATE_AUTO
        }
        mutableThemeState.update { it.copy(darkModeState = mode) }
    }

    fun applyDarkMode(context: Context, darkModeState: ThemeState) {
        // The mode is stored before applyTheme runs, because applyTheme receives only the context
        // and not darkModeState.
        preferencesDataSource.currentUiMode = darkModeState.value
        UIHelper.applyTheme(context)
        mutableThemeState.update { it.copy(darkModeState = darkModeState) }
        startupHelper.uiModeRefreshState = 1
    }
}
