package base

import androidx.activity.OnBackPressedCallback
import kotlin.system.exitProcess

/**
 * The one back callback a screen registers (SettingsAware.enableAppExitBackAction) to leave the app on
 * back instead of going back. Disabled until the screen enables it.
 */
object AppExitBackHandler {
    val callback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            exitProcess(0)
        }
    }
}
