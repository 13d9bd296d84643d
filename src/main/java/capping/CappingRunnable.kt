package capping

import tracking.AdCappingManager

/**
 * Runs an ad capping manager's deferred work; action 1 ends the session (ArticleActivity.onDestroy posts it
 * after the session timeout): with no article screen open again, the timer is reset.
 */
class CappingRunnable(private val cappingManager: AdCappingManager, private val action: Int) : Runnable {
    override fun run() {
        if (action == 1) {
            cappingManager.sessionEndRunnable = null
            if (cappingManager.activeSessionCount == 0) {
                cappingManager.resetTimer()
            }
        }
    }
}
