package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.mibefen.sdk.engine.listeners.AHListener
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import p.haeg.adapter.AdIncidentReporter

class MediationAdSession(
    val eventsBridge: AdIncidentReporter?,
    val mediatorExtraData: MediatorExtraData,
    loadedAd: Any?,
    val eventBus: EventBus,
    val publisherEventsBridge: AHListener? = null,
    val inAppBidding: InAppBidding? = null,
) {
    /**
     * Each session owns this scope, and destroy() cancels it.
     */
    val scope: CoroutineScope = ScopeProvider.createDefaultScope()

    /**
     * Held weakly, so ad reads null once collected, or after destroy() clears it.
     */
    private var _adRef: WeakReference<Any?> = WeakReference(loadedAd)

    var creativeId: String = ""

    var ready: Boolean = false
    var destroyed: Boolean = false
    var adView: MetaDataExtractor<*>? = null
    var adContainer: ViewGroup? = null

    //additional optional data
    var payload: Any? = null
    var loader: ScarBiddingRedirectData? = null

    val ad: Any?
        get() = _adRef.get()

    fun updateAd(adView: Any) {
        _adRef = WeakReference(adView)
    }

    fun hasInAppBidding(): Boolean = inAppBidding != null

    /**
     * True only when a bridge exists and reports an ad object.
     */
    fun hasEventsBridgeAd(): Boolean = eventsBridge?.hasListener() == true

    fun hasLoader(): Boolean = loader != null

    /**
     * Drops the ad, its view and the loader tag, then cancels the session scope so its coroutines
     * stop.
     */
    fun destroy() {
        mediatorExtraData.release()
        _adRef.clear()
        adView = null
        loader?.clearRawTag()
        loader = null
        ScopeProvider.cancelScope(scope)
    }

    companion object MediationAdSessionFactory {
        /**
         * Session with no SDK, no loaded ad, a new empty object as the view, and its own event bus
         * scope.
         */
        fun createDefault(): MediationAdSession {
            return MediationAdSession(
                eventsBridge = AdIncidentReporter(),
                mediatorExtraData = MediatorExtraData(AdSdk.NONE, Any(), AdFormat.BANNER, ""),
                loadedAd = null,
                eventBus = EventBus(ScopeProvider.createDefaultScope())
            )
        }
    }

}
