package p.haeg.adnetwork

import android.app.Activity
import android.view.TextureView
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ExoplayerPollingController(
    private var dynamicPollerConfig: RefDynamicPollerConfigAdNetworksDetails?,
    private val genericConfig: RefGenericConfigAdNetworksDetails?,
    private val coroutineScope: CoroutineScope,
    private val eventBus: EventBus2,
) {

    /**
     * Holds the running poller. It is null when none is active, so stopPolling is a no-op on
     * repeat calls.
     */
    private var pollingExecutor: RetryExecutor<*>? = null

    fun stopPolling() {
        pollingExecutor?.stopPolling()
        pollingExecutor = null
    }

    /**
     * Returns null instead of throwing, so a failed lookup only means this attempt found no
     * listener.
     */
    private fun createSurfaceTextureListener(activity: Activity?): Any? {
        return try {
            val md = genericConfig?.md
            ObjectFactory.findInstance(
                TextureView.SurfaceTextureListener::class.java,
                activity,
                md
            )
        } catch (e: Exception) {
            Logger2.error(e)
            null
        }
    }

    fun startPolling(activity: Activity?) {
        // Does nothing when dynamicPollerConfig is null. The delay, timeout and multiplier come
        // from that config.
        dynamicPollerConfig?.let {
            pollingExecutor = RetryExecutor.create(
                RetryPolicy(
                    initialDelayMS = it.initialDelayMS.toLong(),
                    timeoutMS = it.timeoutMS.toLong(),
                    multiplier = it.delayMultiplier,
                    coroutineScope = coroutineScope,
                    actionDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Default,
                    tag = "G_javaClass_" + it.hashCode() + "_exoplayer",
                    logPrefix = "Admob_GAM_Exoplayer"
                ),
                { createSurfaceTextureListener(activity) },
            ) {
                // Only a non-null listener is posted as player data. A failed or empty lookup
                // posts nothing.
                it?.let { obj ->
                    eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, obj)
                }
            }
        }
    }

    /**
     * A null activity is ignored here, although startPolling itself accepts null.
     */
    fun restartPolling(activity: Activity?) {
        activity?.let { startPolling(it) }
    }
}
