package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.mibefen.sdk.engine.listeners.AHListener
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import p.haeg.adapter.AdIncidentReporter

/**
 * What an adapter works on (AdNetworkParams is its other name, made from the mediator's request): the ad as the
 * mediator handed it, who mediates it, the ad object found so far, the adapter the network's factory made for it.
 */
open class MediationAdSession(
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

    /** The mediator's request; a session made from an ad (no request) gets one from its extra data. */
    var mediationInfo: MediationParams = MediationParams(
        mediatorExtraData.mediatorSdk, loadedAd, mediatorExtraData.adUnitId, publisherEventsBridge, null
    ).also { it.adFormat = mediatorExtraData.adFormat }

    constructor(mediationInfo: MediationParams) : this(
        AdIncidentReporter(),
        MediatorExtraData(mediationInfo.mediationSdk, mediationInfo.adObject, mediationInfo.adFormat, mediationInfo.adUnitId),
        mediationInfo.adObject,
        EventBus(ScopeProvider.createDefaultScope()),
        mediationInfo.listener,
        mediationInfo.inAppBidding
    ) {
        this.mediationInfo = mediationInfo
    }

    /**
     * Held weakly, so ad reads null once collected, or after destroy() clears it.
     */
    private var _adRef: WeakReference<Any?> = WeakReference(loadedAd)

    var creativeId: String = ""

    var ready: Boolean = false
    var destroyed: Boolean = false
    var adView: MetaDataExtractor<*>? = null

    /** The ad's meta-data extractor (adView is its other name). */
    var metaDataExtractor: MetaDataExtractor<*>?
        get() = adView
        set(value) {
            adView = value
        }

    /** The adapter the network's factory made for the ad. */
    var adapter: Any? = null
    var adContainer: ViewGroup? = null

    //additional optional data
    var payload: Any? = null
    var loader: ScarBiddingRedirectData? = null

    var ad: Any?
        get() = _adRef.get()
        set(value) {
            _adRef = WeakReference(value)
        }

    val adSdk: AdSdk
        get() = mediatorExtraData.adSdk

    /** The view the ad shows in. */
    fun getView(): Any? = mediatorExtraData.adView

    fun isNative(): Boolean = mediatorExtraData.adFormat == AdFormat.NATIVE

    /** Native ads are looked up inside the handed object (a mediator's wrapper holds them). */
    fun isNativeLookupEnabled(): Boolean = isNative()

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
        destroyed = true
        mediatorExtraData.release()
        _adRef.clear()
        adapter = null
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
