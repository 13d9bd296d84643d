/*
 * Capping cycle states. CappingManager.schedulePing picks its next request from them, and
 * StayTuned(mute = true) schedules none.
 */
package app.service.bridge

sealed class CappingState {

    fun stateName(): String {
        return when (this) {
            is Ping -> "ping"
            is Idle -> "idle"
            is StayTuned -> "stayTuned (mute: $mute)"
            is Hello -> "hello"
        }
    }

    class Hello (val isDetermined: Boolean) : CappingState()
    class StayTuned(val mute: Boolean) : CappingState()
    object Idle : CappingState()
    object Ping : CappingState()
}
