/*
 * Wraps a GAM rewarded interstitial so the SDK sees its load and full-screen events before the app
 * does. GamAdLoadListener is given out as the load callback. On success it stores the ad in adRef,
 * picks the serving network and builds the request data on scope. Then, on Main, it saves the
 * app's own FullScreenContentCallback before showAdInternal swaps in GamFullScreenCallback, which
 * forwards each event to that saved callback. Unverified loads skip all of this and go straight to
 * the app.
 */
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import p.haeg.adapter.AppUtils

internal class GamRewardedInterstitialHandler(private val mediationParams: MediationParams) :
    AppListenerAdHandler<AHGAMRewardedInterstitialAd>(mediationParams) {

    /**
     * The app's full-screen callback, taken from the ad on load. Each GamFullScreenCallback method
     * forwards to it, and destroy clears it.
     */
    var fullScreenCallback: FullScreenContentCallback? = null
    /**
     * Paid-event wrapper made for the loaded ad, released and cleared in destroy.
     */
    private var tempAdHolder: GoogleCustomPaidEventListener? = null
    private val adCallbacks = GamAdLoadListener()
    private val fullScreenCallbacks = GamFullScreenCallback()

    override fun loadAdInternal() {
    }

    override fun showAdInternal() {
        // Hooks are installed only after a load has produced an adNetworkHandler.
        if (adNetworkHandler != null) {
            val rewardedAd = adRef.get()?.rewardedInterstitialAd
            rewardedAd?.apply {
                fullScreenContentCallback = fullScreenCallbacks
            }
        }
    }

    override fun registerListeners() {
    }

    fun createAdInfo(
            view: AHGAMRewardedInterstitialAd,
            creativeId: String?,
            excludedData: Any?
    ): MediatorExtraData {
        val rewardedAd = view.rewardedInterstitialAd
        // Records the ad unit on the handler as a side effect. The view must already hold an ad,
        // or the !! below throws.
        this.adUnitId = rewardedAd?.adUnitId
        return MediatorExtraData(AdSdk.GAM, rewardedAd!!, AdFormat.REWARDED_INTERSTITIAL, rewardedAd.adUnitId)
    }

    override fun getAdObject(): RewardedInterstitialAdLoadCallback {
        return getAdData()
    }

    override fun getAdData(): RewardedInterstitialAdLoadCallback {
        return adCallbacks
    }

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
            // The handler learns of the dismissal first. The app callback and preload are handed
            // to AppUtils.post, while clearAdState runs inline in the same block.
            adNetworkHandler?.onAdClosed()
            eventRegistry.syncEventProcessing {
                restart()
                AppUtils.post {
                    fullScreenCallback?.onAdDismissedFullScreenContent()
                    onPreload()
                }
                clearAdState()
            }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            fullScreenCallback?.onAdFailedToShowFullScreenContent(adError)
            // A failed show detaches the wrapper and drops the ad from adRef, so that ad cannot be
            // shown again through this handler.
            clearAdState()
            onStartAd()
        }

        override fun onAdShowedFullScreenContent() {
            // Tracking runs first, then the handler, then the app's callback.
            tracker.onAdShown()
            adNetworkHandler?.onAdDisplayed(adRef.get()?.rewardedInterstitialAd)
            fullScreenCallback?.onAdShowedFullScreenContent()
            onStopAd()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            fullScreenCallback?.onAdClicked()
        }

        /**
         * Unhooks this wrapper from the ad before dropping the ad, so a stale ad delivers no
         * further events here.
         */
        private fun clearAdState() {
            val rewardedAd = adRef.get()?.rewardedInterstitialAd
            rewardedAd?.apply {
                fullScreenContentCallback = null
            }
            adRef.get()?.rewardedInterstitialAd = null
        }
    }

    inner class GamAdLoadListener : RewardedInterstitialAdLoadCallback() {
        /**
         * Failures are only forwarded to the app's listener, if it is a
         * RewardedInterstitialAdLoadCallback, and nothing is tracked.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            (mediationParams.adListener as? RewardedInterstitialAdLoadCallback)?.onAdFailedToLoad(loadAdError)
        }

        override fun onAdLoaded(ad: RewardedInterstitialAd) {
            restart()

            // When the verifier gives a reason, the app gets the ad at once and the tracker
            // reports it as not verified. Nothing is stored in adRef or wrapped.
            VerificationManager.getNotVerifyReason()?.let { errorMessage ->
                val listeners = mediationParams.adListener as? RewardedInterstitialAdLoadCallback
                listeners?.onAdLoaded(ad)
                tracker?.reportNotVerified(
                    adRef?.get(),
                    AdFormat.REWARDED_INTERSTITIAL, AdSdk.NONE, ad.adUnitId,
                    errorMessage, listener
                )
                return
            }

            adRef.get()?.apply {
                rewardedInterstitialAd = ad
            }

            // Name of the first adapter that responded without an error
            var networkName: String? = null
            // For example, adapter responses of [error, empty name, "X"] yield "X". If every
            // response has an error or an empty class name, the GAM name is used.
            val responseInfo = ad.responseInfo
            for (adapterResponse in responseInfo.adapterResponses) {
                if (adapterResponse.adError == null && !TextUtils.isEmpty(adapterResponse.adapterClassName)) {
                    networkName = adapterResponse.adapterClassName
                    break
                }
            }
            if (networkName == null) {
                networkName = AdSdk.GAM.getName()
            }
            // Building the request runs on scope. Only the app callback and hook installation
            // switch to Main.
            scope.launch {
                // Relies on adRef still holding the view, whose ad was just set above.
                val gamAdRequest = createAdInfo(adRef.get()!!, null, null)

                // AdRequestTracker (the response's and ad's info into gamAdRequest, as GamInterstitialAdapter's
                // GamAdInfoCollector) is nowhere in the tree: gamAdRequest keeps the ad and its unit.

                val listeners = mediationParams.adListener as? RewardedInterstitialAdLoadCallback
                requestAd(ad, gamAdRequest, networkName)

                // When notifyNotLoaded returns true, the app's onAdLoaded is never called from
                // this path.
                val isNotLoaded = notifyNotLoaded(requestHandle, AdFormat.REWARDED_INTERSTITIAL)
                if (!isNotLoaded) {
                    adNetworkHandler = requestHandle?.getOrCreateAdapter()
                    adNetworkHandler?.onAdLoaded(requestHandle?.getAdObject())
                    withContext(Dispatchers.Main) {
                        listeners?.onAdLoaded(ad)
                        onResetAd()
                        createTempListener(ad)
                        // Must be read before showAdInternal replaces it with fullScreenCallbacks.
                        // Otherwise the forwarded callbacks would point back at this wrapper.
                        fullScreenCallback = ad.fullScreenContentCallback
                        showAdInternal()
                    }
                }
            }
        }

        /**
         * The getter and setter lambdas let the wrapper read and replace the ad's paid-event
         * listener.
         */
        private fun createTempListener(ad: RewardedInterstitialAd) {
            tempAdHolder = GoogleCustomPaidEventListener(
                { ad.onPaidEventListener }, { ad.setOnPaidEventListener(it) }, scope,
                eventRegistry
            )
        }
    }
}
