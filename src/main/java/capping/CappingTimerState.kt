package capping

import android.os.SystemClock

/**
 * The reading-time timer of an ad capping session (tracking.AdCappingManager): idle, running since a start
 * time, or finished once the session's limit is reached.
 */
sealed class CappingTimerState

object CappingIdleState : CappingTimerState()

/** Running since startedAt (SystemClock.elapsedRealtime), with elapsedBefore already counted. */
class CappingRunningState(val startedAt: Long = SystemClock.elapsedRealtime(), val elapsedBefore: Long = 0L) :
    CappingTimerState() {
    fun elapsed(): Long = elapsedBefore + SystemClock.elapsedRealtime() - startedAt
}

object CappingFinishedState : CappingTimerState()
