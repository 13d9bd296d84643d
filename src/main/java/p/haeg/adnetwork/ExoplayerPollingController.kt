/*
 * Polls in the background for a TextureView.SurfaceTextureListener built from the generic config's
 * md and posts each non-null result on the event bus as ON_AD_PLAYER_DATA_READY. startPolling
 * builds a DynamicPoller from the dynamic poller config, giving it a supplier that tries to create
 * the listener and a callback that forwards what it gets. stopPolling stops that poller and drops
 * it. When the dynamic poller config is null, nothing is started.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.TextureView
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import p.haeg.adapter.AdLogger
import p.haeg.adapter.DynamicPoller

class ExoplayerPollingController(
    private var dynamicPollerConfig: RefDynamicPollerConfigAdNetworksDetails?,
    private val genericConfig: RefGenericConfigAdNetworksDetails?,
    private val coroutineScope: CoroutineScope,
    private val eventBus: EventBus,
) {

    /**
     * Null when idle. startPolling stops the current poller before creating a new one, so this
     * controller holds at most one poller.
     */
    private var pollingExecutor: DynamicPoller<*>? = null

    fun stopPolling() {
        pollingExecutor?.stop()
        pollingExecutor = null
    }

    private fun createSurfaceTextureListener(activity: Activity?): Any? {
        // Any exception during creation is logged and yields null, so it does not escape into the
        // poller.
        return try {
            val md = genericConfig?.md
            ObjectFactory.create(
                TextureView.SurfaceTextureListener::class.java,
                activity,
                md
            )
        } catch (e: Exception) {
            AdLogger.logException(e)
            null
        }
    }

    fun startPolling(activity: Activity?) {
        dynamicPollerConfig?.let {
            stopPolling()
            pollingExecutor = DynamicPoller.create(
                PollingParams(
                    initialDelayMS = it.initialDelayMS.toLong(),
                    maxDurationMS = it.timeoutMS.toLong(),
                    delayMultiplier = it.delayMultiplier,
                    coroutineScope = coroutineScope,
                    pollerDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Default,
                    sharedPrefKeyForStats = "G_javaClass_" + it.hashCode() + "_exoplayer",
                    description = "Admob_GAM_Exoplayer"
                ),
                { createSurfaceTextureListener(activity) },
            ) {
                it?.let { obj ->
                    eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, obj)
                }
            }
        }
    }

    fun restartPolling(activity: Activity?) {
        activity?.let { startPolling(it) }
    }
}
