/*
 * Runs the delayed stayTuned request for a Hello state. After the wait it calls
 * CappingManager.sendStayTuned with the isDetermined flag captured when the request was scheduled.
 */
package app.service.bridge

import kotlinx.coroutines.delay

internal class DelayedStayTuned(
    private val delayMillis: Long,
    private val manager: CappingManager,
    private val hello: CappingState.Hello,
) {

    suspend fun run() {
        delay(delayMillis)
        val current = manager.getState()
        // A state change during the wait is only reported. The request is sent in both branches,
        // using the captured Hello rather than the current state.
        if (current is CappingState.Hello) {
            CappingManager.sendStayTuned(manager, hello.isDetermined)
        } else {
            val exception = IllegalStateException(
                "Error - Current state (${manager.getState()}) " +
                "is different from the state of the coroutine (${hello})"
            )

            CappingManager.printException(manager, exception)
            CappingManager.logError(
                manager,
                "Error - Current state (${manager.getState()}) " +
                "is different from the state of the coroutine (${hello})"
            )

            CappingManager.sendStayTuned(manager, hello.isDetermined)
        }
    }
}
