package callback

import android.app.Activity
import ui.base.BaseActivityLegacy

/**
 * Runs when a screen's start load has ended, by branch: 27 the welcome screen, which then asks for the push
 * permission on the main thread (the start helper asks only on the first start or until the flow has finished once).
 */
class ActivityCallback(private val activity: Activity, private val branch: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (branch != 27) return
        val screen = activity as BaseActivityLegacy
        screen.runOnUiThread { screen.startupHelper.askForNotificationPermission(screen) }
    }
}
