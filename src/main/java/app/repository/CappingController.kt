/*
 * Configures a capping manager from stored preferences and exposes its lock state as a read-only
 * flow. initialize picks the endpoint, sets reading mode and the session tolerance, then registers
 * the listeners. The lock listener feeds lockedFlow, and release can also clear it. refreshAccount
 * turns capping on or off from the stored account and flag, and a sessionActive guard means
 * repeated start or end calls reach the manager only once per change.
 */
package app.repository

import android.content.Context
import app.config.Environment
import app.service.bridge.CappingLock
import app.service.bridge.CappingMode
import app.service.bridge.LockStatusListener
import app.service.bridge.OperationFailedListener
import capping.CappingManager
import capping.CappingSDKConfiguration
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import logging.AppLog

class CappingController(
    private val capping: CappingManager,
    private val preferencesDataSource: PreferencesDataSource
) {
    private var sessionActive = false

    private val cappingLocked = MutableStateFlow(false)
    val lockedFlow: StateFlow<Boolean> = cappingLocked.asStateFlow()

    private val lockListener = LockStatusListener { status ->
        AppLog.d("Capping lock status: ${status?.statusName()}")
        // The flag is true only for a Blocked status, so null or any other status unlocks.
        cappingLocked.value = status is CappingLock.Blocked
    }

    class CappingErrorListener : OperationFailedListener {
        override fun onOperationFailed(localizedDescription: String?) {
            AppLog.d("Capping operation failed: $localizedDescription")
        }
    }

    private val errorListener = CappingErrorListener()

    fun initialize(context: Context) {
        // A custom backend URL (developer settings' stage URL) serves capping too; the known stages use the capping host.
        val stageUrl = preferencesDataSource.stageUrl
        // Trailing slashes are trimmed first, so a stage URL ending in "/api/" becomes
        // ".../api/capping".
        val cappingUrl = if (stageUrl != null && Environment.entries.none { it.stage.gatewayUrl == stageUrl }) {
            stageUrl.trimEnd('/') + "/capping"
        } else {
            "https://capping.sirius.press"
        }
        capping.initialize(cappingUrl, "YOUR_CAPPING_SITE_ID", CappingSDKConfiguration())
        capping.setMode(CappingMode.READING)

        val fraudDetectionEnabled = preferencesDataSource.isFraudDetectionSessionsRestricted
        val tolerance = preferencesDataSource.getCappingMaxUserReadingSessions()

        // If fraud detection sessions are restricted, only one session is allowed
        val allowed = if (fraudDetectionEnabled) 1 else tolerance
        // For example, with the restriction on and a stored maximum of 3, the tolerance passed is
        // 1.
        setTolerance(allowed)

        capping.addLockStatusListener(lockListener)
        capping.addOperationFailedListener(errorListener)
    }

    /**
     * If clearing throws, the error goes through the same listener and the locked flag is forced
     * to false.
     */
    fun release() {
        try {
            capping.clearState()
        } catch (t: Throwable) {
            errorListener.onOperationFailed(t.toString())
            cappingLocked.update { false }
        }
    }

    fun refreshAccount(context: Context) {
        capping.apply {
            val accountId = preferencesDataSource.accountId
            val active = preferencesDataSource.fraudDetectionEnabled
            // A null or blank id, or the flag being off, only deactivates and leaves any earlier
            // user id unchanged.
            if (accountId != null && !accountId.isBlank() && active) {
                AppLog.d("Capping set accountId: $accountId")
                AppLog.d("Capping set active: true")
                setUserId(accountId)
                setActive(true)
            } else {
                AppLog.d("Capping set active: false")
                setActive(false)
            }
        }
    }

    fun setTolerance(numSessions: Int) {
        AppLog.d("Capping set tolerance: $numSessions")
        // The Int is widened to Long, so no value is lost.
        capping.setSyncTolerance(numSessions.toLong())
    }

    fun startSession() {
        // Repeated calls stay no-ops until endSession clears the flag.
        if (!sessionActive) {
            AppLog.d("Capping set session active: true")
            sessionActive = true
            capping.stopSession()
        }
    }

    fun endSession() {
        if (sessionActive) {
            AppLog.d("Capping set session active: false")
            sessionActive = false
            capping.resumeSession()
        }
    }
}
