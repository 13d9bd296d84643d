/*
 * Waits a fixed delay, then checks that the capping manager is still in the state this guard
 * expects and triggers the next step. stateMatchId picks the branch: Idle leads to
 * sendStayTuned(false), Ping leads to sendPing, and any other id expects StayTuned and calls
 * checkBlockAsync. A mismatch is printed and logged but does not stop the follow-up call.
 */
package sessionflow

import app.service.bridge.CappingManager
import app.service.bridge.CappingState
import kotlinx.coroutines.delay

class StateGuard(private val timerDurationMs: Long, private val capping: CappingManager,
                 private val mState: CappingState, private val stateMatchId: Int)
{

    suspend fun guard()
    {
        // 0: idle state, 1: ping state, anything else: stay-tuned state
        when (stateMatchId)
        {
            0 -> {
                delay(timerDurationMs)
                // The state is read only after the delay, so a change during the wait raises the
                // error. mState appears only in the message.
                if (capping.state !is CappingState.Idle)
                {
                    val msg = "Error - Current state (${capping.state}) is different from the state of the coroutine ($mState)"
                    capping.printException(IllegalStateException(msg))
                    capping.logError(msg)
                }

                // Runs whether or not the state check above passed.
                capping.sendStayTuned(false)
            }
            1 -> {
                delay(timerDurationMs)
                if (capping.state !is CappingState.Ping)
                {
                    val msg = "Error - Current state (${capping.state}) is different from the state of the coroutine ($mState)"
                    capping.printException(IllegalStateException(msg))
                    capping.logError(msg)
                }

                capping.sendPing()
            }
            else -> {
                delay(timerDurationMs)
                if (capping.state !is CappingState.StayTuned)
                {
                    val msg = "Error - Current state (${capping.state}) is different from the state of the coroutine ($mState)"
                    capping.printException(IllegalStateException(msg))
                    capping.logError(msg)
                }

                capping.checkBlockAsync()
            }
        }
    }
}
