/*
 * Sits between a Prebid InterstitialAdUnit and the publisher's own InterstitialAdUnitListener.
 * Every Prebid callback goes to an internal listener, which runs SDK tracking first and then
 * forwards the event to the publisher. An ad that fails verification is still forwarded on load
 * and is reported as not verified. An ad that is not yet ready to display is loaded through a GAM
 * path instead, and the nested callbacks relay that path's load and full-screen events to the
 * publisher as events of the original Prebid unit. The Prebid config is fetched at construction
 * and again on every config update.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.InterstitialAdUnit
import org.prebid.mobile.api.rendering.listeners.InterstitialAdUnitListener
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialEventHandler

class PrebidInterstitialAdapter(
    private val mediationParams: MediationParams,
) : AppListenerAdHandler<InterstitialAdUnit>(mediationParams) {

    private var prebidFactory: PrebidFactory? = null
    /**
     * Null when the params' publisher listener is not an InterstitialAdUnitListener, in which case
     * every forward does nothing.
     */
    private var externalListener: InterstitialAdUnitListener? = null
    /**
     * createInternalListener must assign this before internalListener() is called, because reading
     * it earlier throws.
     */
    private lateinit var internalAdListener: InterstitialAdUnitListener

    init {
        prepareFactory()
        externalListener = mediationParams.publisherListener as? InterstitialAdUnitListener
        createInternalListener()
        attachListener()
    }

    override fun onResume() {}

    override fun onPause() {}

    fun createInternalListener() {
        internalAdListener =
            object : InterstitialAdUnitListener {
                override fun onAdFailed(interstitialAdUnit: InterstitialAdUnit?, exception: AdException?) {
                    externalListener?.onAdFailed(interstitialAdUnit, exception)
                }

                override fun onAdLoaded(ad: InterstitialAdUnit?) {
                    // refreshRequest runs before any branch, so it runs for unverified, GAM-path
                    // and normal loads alike.
                    refreshRequest()
                    // A non-null reason marks the ad as not verified. The publisher still gets
                    // onAdLoaded first, then the reason is reported with AdSdk.NONE as the
                    // network, and the rest of the handler is skipped.
                    AdNetworkProtocolRegistry.notVerifyReason()?.let {
                        externalListener?.onAdLoaded(ad)
                        listener.reportNotVerified(
                            adObject = adRef.get(),
                            banner = AdFormat.INTERSTITIAL,
                            adNetwork = AdSdk.NONE,
                            adUnitId = mediationParams.adUnitId.orEmpty(),
                            errorReason = it,
                            tracker = tracker,
                        )
                        return
                    }
                    // A null ad is neither tracked nor forwarded.
                    if (ad != null) {
                        if (!AdStateInspector.isReadyToDisplayPrebid(ad)) {
                            // On this path, the publisher's onAdLoaded is not sent here.
                            // PrebidGamLoadCallback sends it later, or sends onAdFailed if that
                            // load fails. The copied params keep the rest of mediationParams but
                            // swap the publisher listener and the load callback.
                            val gamAd: u2.d_2? =
                                ObjectFactory.create(
                                    pojoBaseGlassObject = u2.d_2::class.java,
                                    baseAssetObject = ad,
                                    calledMapping = prebidFactory?.gamAdDetails?.md,
                                )
                            val loadCallback = createGamLoadCallback(ad, gamAd)
                            val copiedParams = mediationParams.copy(
                                publisherListener = AHGamInterstitialAd(),
                                mediatorLoadCallback = loadCallback,
                            )
                            PrebidGamLoadCallbackHolder(copiedParams).load(gamAd)
                            return
                        }
                        // Tracking runs before the publisher is told. Because notifyAdLoaded
                        // catches its own exceptions, the forward still happens if tracking
                        // throws.
                        notifyAdLoaded(ad)
                        externalListener?.onAdLoaded(ad)
                    }
                }

                override fun onAdClicked(interstitialAdUnit: InterstitialAdUnit?) {
                    adListener?.onAdClicked()
                    externalListener?.onAdClicked(interstitialAdUnit)
                }

                override fun onAdDisplayed(interstitialAdUnit: InterstitialAdUnit?) {
                    listener.onAdDisplayed()
                    adListener?.onAdDisplayed(interstitialAdUnit)
                    externalListener?.onAdDisplayed(interstitialAdUnit)
                }

                override fun onAdClosed(interstitialAdUnit: InterstitialAdUnit?) {
                    adListener?.onAdClosed()
                    adListener?.onStop()
                    externalListener?.onAdClosed(interstitialAdUnit)
                }

                // Records the load with the ad and its mediator data. When checkAdFormat is false,
                // adListener is taken from the loader and given the loader's ad object, and later
                // click, display and close events use that adListener. Any exception is logged and
                // swallowed.
                fun notifyAdLoaded(ad: InterstitialAdUnit) {
                    try {
                        notifyAdEvent(
                            adRef = ad,
                            mediatorExtraData = createMediatorExtraData(ad, null, null),
                            source = SOURCE,
                        )
                        if (!checkAdFormat(adLoader, AdFormat.INTERSTITIAL)) {
                            adLoader?.let { loader ->
                                adListener = loader.obtainAdListener()
                                adListener?.onAdLoaded(loader.adObject)
                            }
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logError(e)
                    }
                }

                // Forwards the GAM fallback's show events to the publisher listener and returns its load callback
                fun createGamLoadCallback(prebidAd: InterstitialAdUnit, gamAd: u2.d_2?): u2.e {
                    gamAd?.d(PrebidGamFullScreenCallback(this@PrebidInterstitialAdapter, prebidAd))
                    return PrebidGamLoadCallback(this@PrebidInterstitialAdapter, prebidAd)
                }
            }
    }

    override fun internalListener(): InterstitialAdUnitListener {
        return internalAdListener
    }

    /**
     * Nested rather than inner, so it holds the adapter explicitly. A GAM load failure becomes an
     * AdException that carries the LoadAdError message and is reported on the original Prebid
     * unit.
     */
    private class PrebidGamLoadCallback(
        val adapter: PrebidInterstitialAdapter,
        val adRef: InterstitialAdUnit,
    ) : u2.e() {
        override fun onAdLoaded(gamAd: u2.d_2) {
            adapter.externalListener?.onAdLoaded(adRef)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            adapter.externalListener?.onAdFailed(adRef, AdException("SDK internal error", error.message))
        }
    }

    /**
     * Maps dismissal to onAdClosed, showing to onAdDisplayed and a show failure to onAdFailed,
     * each for the original Prebid unit. Impressions are not forwarded.
     */
    private class PrebidGamFullScreenCallback(
        val adapter: PrebidInterstitialAdapter,
        val adRef: InterstitialAdUnit,
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            adapter.externalListener?.onAdClicked(adRef)
        }

        override fun onAdDismissedFullScreenContent() {
            adapter.externalListener?.onAdClosed(adRef)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            adapter.externalListener?.onAdFailed(adRef, AdException("SDK internal error", adError.message))
        }

        override fun onAdImpression() {
        }

        override fun onAdShowedFullScreenContent() {
            adapter.externalListener?.onAdDisplayed(adRef)
        }
    }

    fun prepareFactory() {
        val registry = AdSdkRegistry.getInstance().getConfig(
            AdSdk.PREBID,
            AdFormat.INTERSTITIAL,
        )
        // Null when the registry config is not a PrebidFactory, which leaves the md mappings read
        // in onAdLoaded and createMediatorExtraData as null.
        prebidFactory = registry as? PrebidFactory
    }

    /**
     * The stored creativeId is the GAM ad unit id read from the InterstitialEventHandler found in
     * the ad unit, or null when none is found.
     */
    fun createMediatorExtraData(view: InterstitialAdUnit, creativeId: String?, excludedData: Any?): MediatorExtraData {
        this.creativeId = ObjectFactory.create(
            pojoBaseGlassObject = InterstitialEventHandler::class.java,
            baseAssetObject = view,
            calledMapping = prebidFactory?.eventHandlerDetails?.md,
        )?.let {
            AdStateInspector.getGamAdUnitId(it)
        }
        return MediatorExtraData(AdSdk.PREBID, view, AdFormat.INTERSTITIAL, this.creativeId)
    }

    override fun onConfigUpdated() {
        super.onConfigUpdated()
        // Re-reads the Prebid config so later lookups use the updated mappings.
        prepareFactory()
    }

    override fun attachInternalListener() {
    }

    companion object {
        private const val SOURCE = "PrebidInterstitialAdapter"
    }
}
