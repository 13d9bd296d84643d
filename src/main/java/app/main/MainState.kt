package app.main

import android.net.Uri
import androidx.annotation.IdRes
import model.EditionFormat
import util.DeepLink

/**
 * MainState holds the UI state kept by [MainViewModel].
 *
 * @property isBottomNavReselected Whether the bottom navigation reselected the current destination.
 * @property shouldNavigateToResId Navigation id to navigate to.
 * @property shouldNavigateToUri Deeplink URI to navigate to.
 * @property startedWithDeeplink The deeplink used at the app startup.
 * @property mainPageForSession The main page to show for the current session.
 */
data class MainState(
    val isBottomNavReselected: Boolean = false,
    @IdRes val shouldNavigateToResId: Int? = null,
    val shouldNavigateToUri: Uri? = null,
    val startedWithDeeplink: DeepLink? = null,
    val mainPageForSession: EditionFormat = EditionFormat.DIGITAL
)
