/*
 * Models initialization as a closed set of four outcomes: three singleton states plus a failure
 * carrying its reason, each with a fixed readable toString.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.InitializationFailureReason

sealed class InitState {
    object NotInitializedState : InitState() {
        override fun toString() = "NotInitialized"
    }

    object InitializingState : InitState() {
        override fun toString() = "Initializing"
    }

    object InitializedState : InitState() {
        override fun toString() = "Initialized"
    }

    /**
     * As a data class, two failures with equal reasons compare equal.
     */
    data class FailedState(val reason: InitializationFailureReason) : InitState() {
        override fun toString() = "Failed(reason=$reason)"
    }
}
