package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.core.POBAdEventListener
import com.pubmatic.sdk.rewardedad.POBRewardedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

class OpenWrapDfpRewardedAdapter(private val mediationParams: MediationParams) :
    BaseAdAdapter2<POBRewardedAd>(mediationParams) {

    private lateinit var internalAdListener: POBRewardedAd.POBRewardedAdListener
    private var pendingAd: PendingAdWrapper? = null
    private var externalListener: POBRewardedAd.POBRewardedAdListener? = null
    private val adOpened = AtomicBoolean(false)

    init {
        // Must run before anything reads adData: internalAdListener is lateinit and throws if read
        // before createAdListener assigns it.
        resetState()
        externalListener = mediationParams.apiListener as? POBRewardedAd.POBRewardedAdListener
        createAdListener()
        loadAd()
    }

    override val adData: POBRewardedAd.POBRewardedAdListener
        get() = internalAdListener

    private fun createAdListener() {
        internalAdListener = OpenWrapDfpRewardedListener()
    }

    override fun registerListeners() {
    }

    override fun loadAdInternal() {
    }

    override fun showAdInternal() {
    }

    private fun resetState() {
    }

    /**
     * Clears the opened flag and drops any pending GAM wrapper before the base restart, so a later
     * block or close is judged against the new ad only.
     */
    override fun restart() {
        adOpened.set(false)
        pendingAd?.destroy()
        pendingAd = null
        super.restart()
    }

    override fun onAdResume() {
        super.onAdResume()
        resetState()
    }

    override fun onAdBlocked(adBlockReasons: Array<AdBlockReason>) {
        super.onAdBlocked(adBlockReasons)
        // A synthetic close goes to the PubMatic event listener only if the ad never opened, the
        // reasons pass AdBlockChecker, and the PubMatic class can be loaded at runtime.
        if (!adOpened.get() && !AdBlockChecker.check(adBlockReasons) && AppUtils.isClassAvailable(
                "com.pubmatic.sdk.openwrap.core.POBAdEventListener"
            )
        ) {
            ObjectFactory.findInstance(
                POBAdEventListener::class.java, adRef.get(), 1
            )?.onAdClosed()
        }
    }

    override fun createWrapperInfo(
        view: POBRewardedAd,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        adUnitId = view.adRequest?.adUnitId
        return MediatorExtraData(
            network = AdSdk.OPEN_WRAP_DFP,
            mediatedAdView = view,
            adFormat = AdFormat.REWARDED,
            adUnitId = adUnitId
        )
    }

    private inner class OpenWrapDfpRewardedListener : POBRewardedAd.POBRewardedAdListener() {

        override fun onAdReceived(ad: POBRewardedAd) {
            restart()
            // With a not-verify rule in place, the ad is forwarded at once and only reported as
            // unverified; no processing or GAM wrapping follows.
            val rule = AdNetworkProtocolRegistry.directMediationNotVerifyReason()
            if (rule != null) {
                externalListener?.onAdReceived(ad)
                tracker.reportUnverifiedAd(
                    adRef.get(), AdFormat.REWARDED, AdSdk.NONE,
                    mediationParams.baseContent ?: "", rule, ahListener
                )
                return
            }

            if (AdObjectChecker.canProcess(ad)) {
                // Processing runs on the adapter scope, and the app's onAdReceived is posted to
                // Main only after handleLoaded returns, errors included.
                scope?.launch {
                    handleLoaded(ad)
                    withContext(Dispatchers.Main) {
                        externalListener?.onAdReceived(ad)
                        onResetAd()
                    }
                }
            } else {
                // Ads that AdObjectChecker rejects go through a GAM rewarded adapter instead, with
                // its block reports routed back to this adapter.
                val adData = ObjectFactory.findInstance(
                    AdDataHolder::class.java, ad, 1
                )
                pendingAd = PendingAdWrapper(ad, adData, externalListener)
                val extras = pendingAd?.adExtras()
                val wrappedParams = mediationParams.copy(apiInstance = AHGamRewardedAd(), extraData = extras)
                GamRewardedAdapter(wrappedParams, object : AdBlockListener {
                    override fun onAdBlocked(adBlockReasons: Array<AdBlockReason>) {
                        this@OpenWrapDfpRewardedAdapter.onAdBlocked(adBlockReasons)
                    }
                }).onAdLoadedEmpty(adData)
                externalListener?.onAdReceived(ad)
            }
        }

        override fun onAdFailedToLoad(ad: POBRewardedAd, error: POBError) {
            externalListener?.onAdFailedToLoad(ad, error)
        }

        override fun onAdClicked(ad: POBRewardedAd) {
            adNetworkHandler?.onAdClicked()
            externalListener?.onAdClicked(ad)
        }

        override fun onAppLeaving(ad: POBRewardedAd) {
            externalListener?.onAppLeaving(ad)
        }

        override fun onAdOpened(ad: POBRewardedAd) {
            adOpened.set(true)
            tracker?.onAdShown()
            adNetworkHandler?.onAdDisplayed(ad)
            externalListener?.onAdOpened(ad)
            // While a GAM wrapper is pending, it handles stop and preload instead of this adapter.
            if (pendingAd == null) {
                onStopAd()
            }
        }

        override fun onAdImpression(ad: POBRewardedAd) {
            externalListener?.onAdImpression(ad)
        }

        override fun onAdExpired(ad: POBRewardedAd) {
            externalListener?.onAdExpired(ad)
        }

        override fun onAdClosed(ad: POBRewardedAd) {
            // A close with no prior open is dropped entirely, including the app callback.
            if (adOpened.get()) {
                adNetworkHandler?.let {
                    it.onAdClosed()
                    it.onStop()
                }
                externalListener?.onAdClosed(ad)
                if (pendingAd == null) {
                    onPreload()
                }
            }
        }

        override fun onAdFailedToShow(ad: POBRewardedAd, error: POBError) {
            externalListener?.onAdFailedToShow(ad, error)
            // A failed show restarts ad tracking so the same ad can be shown again.
            onStartAd()
        }

        private fun handleLoaded(ad: POBRewardedAd) {
            try {
                val info = createWrapperInfo(ad, null, null)
                info.updateSdk(AdSdk.OPEN_WRAP_DFP)
                requestAd(ad, info, "OpenWrapDfpRewardedAdapter")
                // The handler is taken from adLoadData only when notifyNotLoaded reports success.
                if (!notifyNotLoaded(adLoadData, AdFormat.REWARDED)) {
                    adLoadData?.let {
                        adNetworkHandler = it.handler
                        adNetworkHandler?.onAdLoaded(it.loadedAd)
                    }
                }
            } catch (e: Exception) {
                // Errors are logged and not rethrown, so the Main-thread callback still runs.
                Logger2.report(e)
            }
        }

    }
}
