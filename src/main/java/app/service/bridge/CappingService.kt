/*
 * Contract that CappingManager implements for its owner: configure the request source, register
 * listeners, and drive the capping cycle from lifecycle events.
 */
package app.service.bridge

interface CappingService {
    fun setDeviceId(deviceId: String)
    fun setMode(mode: CappingMode)
    fun setPollInterval(pollInterval: Long)

    fun scheduleRetry()

    fun addLockStatusListener(lockStatusListener: LockStatusListener)
    fun addOperationFailedListener(operationFailedListener: OperationFailedListener)

    fun unmute()
    fun onResumed()

    fun setActive(active: Boolean)
}
