/*
 * Gets the current lock on the main thread from CappingManager.launchHeartbeat.
 */
package app.service.bridge

fun interface LockStatusListener {
    fun onLockStatusChanged(cappingLock: CappingLock?)
}
