package p.haeg.adnetwork

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.gam.rewardedinterstitial.AHGAMRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.gms.internal.ads.uu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wraps a GAM rewarded interstitial. Its load and full-screen callbacks are intercepted here, then
 * forwarded to the app's own callbacks.
 */
internal class GamRewardedInterstitialHandler(private val mediationParams: MediationParams) :
    BaseAdAdapter2<AHGAMRewardedInterstitialAd>(mediationParams) {

    var fullScreenCallback: FullScreenContentCallback? = null
    private var tempAdHolder: PaidEventListener? = null
    private val adCallbacks = GamAdLoadListener()
    private val fullScreenCallbacks = GamFullScreenCallback()

    override fun loadAdInternal() {
    }

    override fun showAdInternal() {
        // Hooks are installed only after a load has produced an adCallback.
        if (adCallback != null) {
            val rewardedAd = adRef.get()?.rewardedInterstitialAd as uu?
            rewardedAd?.apply {
                e = fullScreenCallbacks
                d.d = (fullScreenCallbacks)
            }
        }
    }

    override fun registerListeners() {
    }

    override fun createAdRequest(
            view: AHGAMRewardedInterstitialAd,
            creativeId: String?,
            excludedData: Any?
    ): MediatorExtraData {
        val rewardedAd = view.rewardedInterstitialAd as uu?
        this.adUnitId = rewardedAd?.a
        // Throws when the view holds no ad.
        return MediatorExtraData(AdSdk.GAM, rewardedAd!!, AdFormat.REWARDED_INTERSTITIAL, rewardedAd.a)
    }

    override fun getAdObject(): RewardedInterstitialAdLoadCallback {
        return getAdData()
    }

    override fun getAdData(): RewardedInterstitialAdLoadCallback {
        return adCallbacks
    }

    /**
     * The pending paid-event listener is released after the base cleanup.
     */
    override fun destroy() {
        fullScreenCallback = null
        super.destroy()
        releasePendingAd()
    }

    private fun releasePendingAd() {
        tempAdHolder?.release()
        tempAdHolder = null
    }

    inner class GamFullScreenCallback : FullScreenContentCallback() {
        override fun onAdImpression() {
            fullScreenCallback?.onAdImpression()
        }

        override fun onAdDismissedFullScreenContent() {
            adCallback?.onAdClosed()
            // Restart and state clearing run under syncEventProcessing. The app's dismiss callback
            // and onPreload are posted to main.
            eventRegistry.syncEventProcessing {
                restart()
                AppUtils.postToMain {
                    fullScreenCallback?.onAdDismissedFullScreenContent()
                    onPreload()
                }
                clearAdState()
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            fullScreenCallback?.onAdFailedToShowFullScreenContent(adError)
            clearAdState()
            onStartAd()
        }

        override fun onAdShowedFullScreenContent() {
            tracker.onAdShown()
            adCallback?.onAdDisplayed(adRef.get()?.rewardedInterstitialAd)
            fullScreenCallback?.onAdShowedFullScreenContent()
            onStopAd()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            fullScreenCallback?.onAdClicked()
        }

        /**
         * Nulls the hooked fields and drops the stored ad, so a dismissed or failed ad is not
         * reused.
         */
        private fun clearAdState() {
            val rewardedAd = adRef.get()?.rewardedInterstitialAd as uu?
            rewardedAd?.apply {
                e = null
                d.d = (null)
            }
            adRef.get()?.rewardedInterstitialAd = null
        }
    }

    inner class GamAdLoadListener : RewardedInterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            (mediationParams.getOriginalCallback() as? RewardedInterstitialAdLoadCallback)?.onAdFailedToLoad(loadAdError)
        }

        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            restart()

            // When a not-verify reason exists, the app still receives its ad. Tracking is then
            // skipped and the ad is reported as unverified.
            VerificationManager.getNotVerifyReason()?.let { errorMessage ->
                val listeners = mediationParams.getOriginalCallback() as? RewardedInterstitialAdLoadCallback
                listeners?.onAdLoaded(ad)
                tracker?.reportNotVerified(
                    adRef?.get(),
                    AdFormat.REWARDED_INTERSTITIAL, AdSdk.NONE, (ad as uu).a,
                    errorMessage, listener
                )
                return
            }

            // Stored before the coroutine starts, because createAdRequest reads the ad back
            // through adRef.
            adRef.get()?.apply {
                rewardedInterstitialAd = ad
            }

            // Name of the first adapter that responded without an error
            var networkName: String? = null
            val responseInfo = ad.responseInfo
            for (adapterResponse in responseInfo.b) {
                if (adapterResponse.b == null && !TextUtils.isEmpty(adapterResponse.a.d)) {
                    networkName = adapterResponse.a.d
                    break
                }
            }
            // No adapter response qualified, so the GAM name is used.
            if (networkName == null) {
                networkName = AdSdk.GAM.getName()
            }
            scope.launch {
                // Throws if adRef no longer holds the view when this runs.
                val gamAdRequest = createAdRequest(adRef.get()!!, null, null)

                AdRequestTracker.trackResponseInfo(ad.responseInfo, gamAdRequest)
                AdRequestTracker.trackAd(ad, gamAdRequest, networkName)

                val listeners = mediationParams.getOriginalCallback() as? RewardedInterstitialAdLoadCallback
                requestAd(ad, gamAdRequest, networkName)

                // When notifyNotLoaded returns true, neither the full-screen view nor the app's
                // onAdLoaded is triggered here.
                val isNotLoaded = notifyNotLoaded(requestHandle, AdFormat.REWARDED_INTERSTITIAL)
                if (!isNotLoaded) {
                    adCallback = requestHandle?.createFullScreenAdView()
                    adCallback?.onAdLoaded(requestHandle?.getLoadedAd())
                    // App callbacks and hook installation run on the main thread.
                    withContext(Dispatchers.Main) {
                        listeners?.onAdLoaded(ad)
                        onResetAd()
                        createTempListener(ad)
                        // Must be read before showAdInternal replaces e with fullScreenCallbacks.
                        // Otherwise the forwarded callbacks would point back at this wrapper.
                        fullScreenCallback = (ad as uu).e
                        showAdInternal()
                    }
                }
            }
        }

        private fun createTempListener(ad: RewardedInterstitialAd) {
            tempAdHolder = PaidEventListener(
                { (ad as uu).f }, { ad.setOnPaidEventListener(it) }, scope,
                eventRegistry
            )
        }
    }
}
