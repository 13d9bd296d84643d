package p.haeg.adnetwork

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adapter.AdIncidentReporter

/**
 * Follows a partner SDK's ad that a mediator's banner renders ([params]' ad object): opens the partner ad's session
 * and asks `AdInfoProvider` for its loader; with none, the ad is reported not supported.
 */
class ThirdPartyAdBridge(private val params: MediationParams) {
    private val scope = ScopeProvider.createMainScope()
    private var tracker: AdIncidentReporter? = AdIncidentReporter()
    private var loader: AdLoaderBase? = null
    private var handler: AdNetworkListener? = null

    fun attach(ad: Any) {
        // The partner's network is not known from its object: the session names only the mediator.
        val extraData = MediatorExtraData(AdSdk.NONE, ad, AdFormat.BANNER, params.adUnitId)
        extraData.setMediatorSdk(params.mediationSdk)
        val session = MediationAdSession(tracker, extraData, ad, EventBus(scope), params.listener, params.inAppBidding)
        val created = AdInfoProvider.createLoader(session)
        loader = created
        if (created == null) {
            tracker?.reportNotVerified(ad, AdFormat.BANNER, AdSdk.NONE, params.adUnitId ?: "",
                DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, params.listener)
            return
        }
        handler = created.getOrCreateAdapter()
        handler?.onAdLoaded(created.getAdObject())
    }

    fun release() {
        loader?.release()
        loader = null
        handler = null
        tracker = null
        ScopeProvider.cancelScope(scope)
    }
}

/** The same request with another ad object: the partner SDK's ad the mediator's view renders. */
fun MediationParams.copy(sdkAdObject: Any): MediationParams =
    MediationParams(mediationSdk, sdkAdObject, adUnitId, listener, adListener).also {
        it.adFormat = adFormat
        it.bannerType = bannerType
    }
