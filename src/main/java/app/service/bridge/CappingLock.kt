/*
 * Lock status sent to LockStatusListener; Blocked keeps the JSON reply whose "block" flag was
 * true.
 */
package app.service.bridge

import com.google.gson.JsonObject as j

sealed class CappingLock {

    fun statusName(): String {
        return when (this) {
            is Unblocked -> "unblocked"
            is Blocked -> "blocked"
        }
    }

    object Unblocked : CappingLock()
    class Blocked(val result: j) : CappingLock()
}
