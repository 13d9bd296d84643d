/*
 * Runs one delayed state transition as a coroutine body. After delayMillis it compares
 * stateHolder.state with the state class tied to kind, then calls one CappingManager step: kind 0
 * expects CompletedState, kind 1 LoadingState, kind 2 ActiveState, and any other kind FailedState.
 * invoke starts a fresh copy made by create, so each launch begins with its own label. label
 * records progress across the two points where the body can suspend: the delay and the
 * CappingManager call.
 */
package app.flow.continuations

import app.adapters.ErrorReporter
import app.capping3.ActiveState
import app.capping3.CappingManager
import app.capping3.CompletedState
import app.capping3.FailedState
import app.capping3.LoadingState
import app.state.StateOwner
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Waits for delayMillis, checks the holder's current state and then advances it; kind selects the transition.
public final class StateTransitionJob(
    val delayMillis: Long,
    val stateHolder: CappingManager,
    val expectedOwner: StateOwner,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Resume point: 0 before the delay, 1 after the delay resumes, 2 after the CappingManager call
     * resumes. Any other value reaches the error branch in invokeSuspend.
     */
    var label: Int = 0

    /**
     * Builds a new job with the same delay, holder, owner and kind but the given completion, so
     * each run starts at label 0; value is ignored. A kind outside 0 to 2 is copied as 3, which
     * invokeSuspend handles in its else branch.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0 -> {
                val expected = expectedOwner
                return StateTransitionJob(delayMillis, stateHolder, expected, completion as Continuation<Any?>, 0)
            }
            1 -> {
                val expected = expectedOwner
                return StateTransitionJob(delayMillis, stateHolder, expected, completion as Continuation<Any?>, 1)
            }
            2 -> {
                val expected = expectedOwner
                return StateTransitionJob(delayMillis, stateHolder, expected, completion as Continuation<Any?>, 2)
            }
            else -> {
                val expected = expectedOwner
                return StateTransitionJob(delayMillis, stateHolder, expected, completion as Continuation<Any?>, 3)
            }
        }
    }

    /**
     * Starts a run by passing p1 to create only as the ignored value, then calling the copy's
     * invokeSuspend with Unit. The caller gets either Unit or COROUTINE_SUSPENDED back.
     */
    public override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        val k = this.kind
        return when (k) {
            0 -> (create(p1, p2) as StateTransitionJob).invokeSuspend(Unit)
            1 -> (create(p1, p2) as StateTransitionJob).invokeSuspend(Unit)
            2 -> (create(p1, p2) as StateTransitionJob).invokeSuspend(Unit)
            else -> (create(p1, p2) as StateTransitionJob).invokeSuspend(Unit)
        }
    }

    /**
     * p1 is the result delivered on resume. throwOnFailure rethrows it if it holds an exception,
     * so a failed delay or transition ends the run at that point.
     */
    public override fun invokeSuspend(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        p1.throwOnFailure()
                        label = 1
                        // label is set before delaying so that, if delay suspends, the later
                        // resume enters case 1 and falls through to the state check. If delay
                        // returns without suspending, execution simply continues.
                        if (delay(delayMillis, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> p1.throwOnFailure()
                    2 -> {
                        p1.throwOnFailure()
                        return Unit
                    }
                    else -> {
                        // A label other than 0, 1 or 2 is reported as a resume without a start,
                        // and null is returned.
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A mismatch with CompletedState is only reported as a printed stack trace; the
                // transition call below still runs.
                if (stateHolder.state !is CompletedState) {
                    val err = IllegalStateException("Error - Current state (${stateHolder.state}) is different from the state of the coroutine ($expectedOwner)")
                    err.printStackTrace()
                    stateHolder.state.toString()
                    expectedOwner.toString()
                }
                // Set to 2 before the call so that a resume after suspension returns Unit from
                // case 2 instead of repeating the delay or the transition.
                label = 2
                // The second argument is false here; the failed-state branch passes the failed
                // value in the same position.
                if (CappingManager.checkPaused(stateHolder, false, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            1 -> {
                val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        p1.throwOnFailure()
                        label = 1
                        if (delay(delayMillis, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> p1.throwOnFailure()
                    2 -> {
                        p1.throwOnFailure()
                        return Unit
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Same delay and label steps as kind 0, but LoadingState is expected before
                // calling checkCap.
                if (stateHolder.state !is LoadingState) {
                    val err = IllegalStateException("Error - Current state (${stateHolder.state}) is different from the state of the coroutine ($expectedOwner)")
                    err.printStackTrace()
                    stateHolder.state.toString()
                    expectedOwner.toString()
                }
                label = 2
                if (CappingManager.checkCap(stateHolder, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            2 -> {
                val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        p1.throwOnFailure()
                        label = 1
                        if (delay(delayMillis, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> p1.throwOnFailure()
                    2 -> {
                        p1.throwOnFailure()
                        return Unit
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // ActiveState is expected before checkBlocked; as in the other branches, a
                // mismatch is only printed.
                if (stateHolder.state !is ActiveState) {
                    val err = IllegalStateException("Error - Current state (${stateHolder.state}) is different from the state of the coroutine ($expectedOwner)")
                    err.printStackTrace()
                    stateHolder.state.toString()
                    expectedOwner.toString()
                }
                label = 2
                if (CappingManager.checkBlocked(stateHolder, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
            else -> {
                val COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        p1.throwOnFailure()
                        label = 1
                        if (delay(delayMillis, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> p1.throwOnFailure()
                    2 -> {
                        p1.throwOnFailure()
                        return Unit
                    }
                    else -> {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached for kind 3 and, through create, for any kind other than 0 to 2.
                if (stateHolder.state !is FailedState) {
                    val err = IllegalStateException("Error - Current state (${stateHolder.state}) is different from the state of the coroutine ($expectedOwner)")
                    err.printStackTrace()
                    stateHolder.state.toString()
                    expectedOwner.toString()
                }
                // The failed value comes from expectedOwner, not from stateHolder.state, so it
                // reflects the owner given when the job was built.
                val err = (expectedOwner as FailedState).failed
                label = 2
                // checkPaused receives this failed value where the completed branch passes false.
                if (CappingManager.checkPaused(stateHolder, err, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
        }
    }
}
