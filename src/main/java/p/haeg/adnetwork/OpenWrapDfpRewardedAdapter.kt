/*
 * Sits between an OpenWrap rewarded ad and the app's own listener: an internal listener gets each
 * OpenWrap callback, does tracking or verification work, then forwards the same callback to the
 * listener taken from the mediation params. On arrival an ad is either reported as not verified,
 * handled here on the coroutine scope and given to the ad network handler, or handed to a GAM
 * rewarded adapter whose block reports come back through onAdBlocked. The adOpened flag and
 * pendingAd are shared by the listener and the lifecycle overrides, and restart clears both before
 * each new ad is handled.
 */
package p.haeg.adnetwork

import com.google.android.gms.ads.rewarded.RewardedAd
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
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AppUtils

class OpenWrapDfpRewardedAdapter(private val mediationParams: MediationParams) :
    AppListenerAdHandler<POBRewardedAd>(mediationParams) {

    private lateinit var internalAdListener: POBRewardedAd.POBRewardedAdListener
    // The pending GAM wrapper (PendingAdWrapper, nowhere) is the GAM rewarded adapter made for GAM's ad.
    private var pendingAd: GamRewardedAdapter? = null
    /**
     * Set only when the params' listener is an OpenWrap rewarded listener; otherwise it stays null
     * and every forward below is skipped.
     */
    private var externalListener: POBRewardedAd.POBRewardedAdListener? = null
    /**
     * True from onAdOpened until restart; onAdClosed forwards nothing while it is false, and
     * onAdBlocked sends its close only while it is false.
     */
    private val adOpened = AtomicBoolean(false)

    /**
     * createAdListener runs before loadAd so that internalAdListener, which getAdData returns, is
     * set by then; reading a lateinit field before it is set throws.
     */
    init {
        resetState()
        externalListener = mediationParams.adListener as? POBRewardedAd.POBRewardedAdListener
        createAdListener()
        loadAd()
    }

    override fun getAdData(): POBRewardedAd.POBRewardedAdListener =
        internalAdListener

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
     * Destroys the GAM adapter left from the previous ad before the base restart, so each new ad
     * starts with pendingAd null and adOpened false.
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

    /**
     * A close is sent through a POBAdEventListener built for the current ad only if the ad was
     * never opened, AdBlockChecker.check returns false for the reasons, and the PubMatic class can
     * be found at runtime.
     */
    override fun onAdBlocked(adBlockReasons: Array<AdBlockReason>?) {
        super.onAdBlocked(adBlockReasons)
        if (!adOpened.get() && !AdBlockChecker.check(adBlockReasons) && AppUtils.isClassAvailable(
                "com.pubmatic.sdk.openwrap.core.POBAdEventListener"
            )
        ) {
            ObjectFactory.create(
                POBAdEventListener::class.java, adRef.get(), 1
            )?.onAdClosed()
        }
    }

    fun createWrapperInfo(
        view: POBRewardedAd,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        // Also stores the ad unit id from the ad's request on the adapter, null when the ad has no
        // request; creativeId and excludedData are not read.
        adUnitId = view.adRequest?.adUnitId
        return MediatorExtraData(
            AdSdk.OPEN_WRAP_DFP,
            view,
            AdFormat.REWARDED,
            adUnitId
        )
    }

    private inner class OpenWrapDfpRewardedListener : POBRewardedAd.POBRewardedAdListener() {

        override fun onAdReceived(ad: POBRewardedAd) {
            // Clears state from the previous ad before anything else, including any pending GAM
            // adapter.
            restart()
            val rule = VerificationManager.getNotVerifyReason()
            // A non-null reason means the ad is not checked: the app still gets it, and the
            // tracker records the reason with AdSdk.NONE and an empty unit id when none is set.
            if (rule != null) {
                externalListener?.onAdReceived(ad)
                tracker.reportNotVerified(
                    adRef.get(), AdFormat.REWARDED, AdSdk.NONE,
                    mediationParams.adUnitId ?: "", rule, listener
                )
                return
            }

            if (AdObjectChecker.isSupported(ad)) {
                // handleLoaded runs first on the scope, then the app callback and onResetAd run on
                // the main thread; with a null scope neither step happens.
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
                // AdDataHolder: GAM's RewardedAd, which won the DFP event.
                val adData = ObjectFactory.create(
                    RewardedAd::class.java, ad, 1
                )
                // The copy of the params with a GAM holder; the app's listener is OpenWrap's, so the GAM adapter
                // has none (the tree's MediationParams carries no extras).
                val wrappedParams = MediationParams(mediationParams.mediationSdk, AHGamRewardedAd(), mediationParams.adUnitId,
                    mediationParams.listener, null).apply { adFormat = mediationParams.adFormat }
                pendingAd = GamRewardedAdapter(wrappedParams, object : AdBlockListener {
                    override fun onAdBlocked(adBlockReasons: Array<AdBlockReason>) {
                        this@OpenWrapDfpRewardedAdapter.onAdBlocked(adBlockReasons)
                    }
                })
                // The GAM adapter gets the RewardedAd found inside the OpenWrap ad, and the app is
                // told at once without waiting on that adapter.
                pendingAd?.onAdLoadedEmpty(adData)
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
            // onStopAd is called only when no GAM adapter is pending for this ad.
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
            if (adOpened.get()) {
                adNetworkHandler?.let {
                    it.onAdClosed()
                    it.stopFeatures()
                }
                externalListener?.onAdClosed(ad)
                // onPreload runs only when this adapter, not a GAM one, handled the ad.
                if (pendingAd == null) {
                    onPreload()
                }
            }
        }

        override fun onAdFailedToShow(ad: POBRewardedAd, error: POBError) {
            externalListener?.onAdFailedToShow(ad, error)
            // After a failed show the app is told first, then onStartAd runs.
            onStartAd()
        }

        private fun handleLoaded(ad: POBRewardedAd) {
            try {
                val info = createWrapperInfo(ad, null, null)
                info.mediatorSdk = AdSdk.OPEN_WRAP_DFP
                requestAd(ad, info, "OpenWrapDfpRewardedAdapter")
                // The handler is created from requestHandle and given the loaded ad object only
                // when notifyNotLoaded returns false; any exception is logged, and the caller
                // still tells the app afterwards.
                if (!notifyNotLoaded(requestHandle, AdFormat.REWARDED)) {
                    requestHandle?.let {
                        adNetworkHandler = it.getOrCreateAdapter()
                        adNetworkHandler?.onAdLoaded(it.getAdObject())
                    }
                }
            } catch (e: Exception) {
                AdLogger.logException(e)
            }
        }

    }
}
