/*
 * Holds one MainState in a StateFlow and changes it only through atomic update calls that copy the
 * current state, so readers of uiState see each change as a whole new value. Navigation targets
 * and the reselection flag stay set until clearNavigationTarget or reset clears them.
 */
package app.main

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import model.EditionFormat
import com.prirador.live.util.helper.DeeplinkHelper
import com.prirador.live.util.helper.StartupHelper
import com.prirador.shared.data.local.PreferencesDataSource
import util.DeepLink
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * MainViewModel is the ViewModel holding the [MainState].
 *
 * @property preferencesDataSource Local storage for user preferences.
 * @property startupHelper Application startup helper.
 * @property deeplinkHelper Helper for deeplinks.
 * @constructor Creates a MainViewModel.
 */
class MainViewModel(
    private val preferencesDataSource: PreferencesDataSource,
    private val startupHelper: StartupHelper,
    private val deeplinkHelper: DeeplinkHelper
) : ViewModel() {

    private val mutableState: MutableStateFlow<MainState> = MutableStateFlow(MainState())
    val uiState: StateFlow<MainState> = mutableState.asStateFlow()

    fun hasStartupDeeplink() = uiState.value.startedWithDeeplink != null

    /**
     * Elvis binds tighter than &&: an intent URI must be one the ePaper can handle, while no URI
     * counts as true; then the ePaper startup preference must be on before startup is done, or the
     * session page must be EPAPER. For example, an unhandled URI gives false even when the session
     * page is EPAPER.
     */
    fun shouldStartEPaper(context: Context, intent: Intent?): Boolean =
        intent?.data?.let { deeplinkHelper.canBeHandledByEPaper(it) }
            ?: true &&
            ((preferencesDataSource.ePaperStartup && !startupHelper.startDone)
                || uiState.value.mainPageForSession == EditionFormat.EPAPER)

    fun setMainPage(mainPage: EditionFormat) {
        mutableState.update { state ->
            state.copy(mainPageForSession = mainPage)
        }
    }

    /**
     * Only the reselection flag is cleared; navigation targets and the startup deeplink stay as
     * they are.
     */
    fun reset() {
        mutableState.update { state ->
            state.copy(
                isBottomNavReselected = false
            )
        }
    }

    fun handleDeeplink(intent: Intent?) {
        val deepLink = DeeplinkHelper.getDeepLink(intent?.data)

        // An UNKNOWN link is stored as null, so hasStartupDeeplink then reports false; any earlier
        // startup link is overwritten.
        mutableState.update { state ->
            state.copy(
                startedWithDeeplink =
                    deepLink.takeUnless { deepLink == DeepLink.UNKNOWN }
            )
        }
    }

    fun navigateToResId(resId: Int) {
        mutableState.update { state ->
            state.copy(
                shouldNavigateToResId = resId
            )
        }
    }

    fun clearNavigationTarget() {
        mutableState.update { state ->
            state.copy(
                shouldNavigateToResId = null,
                shouldNavigateToUri = null
            )
        }
    }

    fun onBottomNavReselected() {
        mutableState.update { state ->
            state.copy(
                isBottomNavReselected = true
            )
        }
    }
}
