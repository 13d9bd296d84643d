/*
 * Wraps a CappingService behind one process-wide instance: getOrCreate builds the CappingManager
 * with a DeviceInfo from the application context, and initialize then wires a UrlBuilder, an HTTP
 * client and a fetcher into a new service. Every other method forwards to that service, so
 * initialize must run first. Before it runs, the lateinit service field throws
 * UninitializedPropertyAccessException. The device id is read once, in initialize, and built into
 * every URL the builder makes.
 */
package capping

import android.content.Context
import app.service.bridge.CappingMode
import app.service.bridge.CappingService
import app.service.bridge.CappingManager as DefaultCappingService
import app.service.bridge.LockStatusListener
import app.service.bridge.OperationFailedListener
import app.service.bridge.UrlBuilder
import capping2.CappingFetcher
import capping2.CappingHttpClient
import device.DeviceInfo

class CappingManager private constructor() {
    private lateinit var cappingManager: CappingService
    private var urlBuilder: UrlBuilder? = null
    private lateinit var deviceInfo: DeviceInfo

    private constructor(deviceInfo: DeviceInfo) : this() {
        this.deviceInfo = deviceInfo
    }

    companion object {
        private var instance: CappingManager? = null

        fun getInstance(): CappingManager? {
            return instance
        }

        fun setInstance(instance: CappingManager?) {
            this.instance = instance
        }

        // Returns the shared instance, creating it on first use.
        fun getOrCreate(context: Context): CappingManager {
            var cappingManager = CappingManager.getInstance()
            if (cappingManager == null) {
                // Only the first call's context is used; later calls return the stored instance
                // whatever context they pass.
                cappingManager = CappingManager(DeviceInfo(context.applicationContext))
            }
            CappingManager.setInstance(cappingManager)
            return cappingManager
        }
    }



    fun addLockStatusListener(lockStatusListener: LockStatusListener) {
        cappingManager.addLockStatusListener(lockStatusListener)
    }

    fun addOperationFailedListener(operationFailedListener: OperationFailedListener) {
        cappingManager.addOperationFailedListener(operationFailedListener)
    }

    fun clearState() {
        cappingManager.unmute()
    }

    /**
     * A second call replaces the service with a new one, so listeners added earlier stay
     * registered on the replaced service.
     */
    fun initialize(baseUrl: String, apiKey: String, configuration: CappingSDKConfiguration) {

        val deviceId = deviceInfo.deviceId
        val urlBuilder = CappingSDKConfiguration.createUrlBuilder(
            configuration,
            baseUrl,
            apiKey,
            deviceId
        )
        val cappingHttpClient = CappingHttpClient()
        val cappingFetcher = CappingFetcher(cappingHttpClient, urlBuilder)
        this.cappingManager = DefaultCappingService(urlBuilder, cappingFetcher)
        this.urlBuilder = urlBuilder

    }

    fun setActive(active: Boolean) {
        this.cappingManager.setActive(active)
    }

    fun setMode(mode: CappingMode) {
        this.cappingManager.setMode(mode)
    }

    fun setSyncTolerance(tolerance: Long) {
        this.cappingManager.setPollInterval(tolerance)
    }

    fun setUserId(userId: String) {
        this.cappingManager.setDeviceId(userId)
    }

    fun stopSession() {
        this.cappingManager.onResumed()
    }

    fun resumeSession() {
        this.cappingManager.scheduleRetry()
    }
}
