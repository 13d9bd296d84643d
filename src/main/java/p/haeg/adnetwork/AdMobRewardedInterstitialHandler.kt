/*
 * Serves as the load callback passed to AdMob for a rewarded interstitial. It checks verification
 * when an ad loads. On a verified load it stores the ad in adRef and builds extra data. If
 * notifyNotLoaded does not stop it, it then forwards onAdLoaded on the main thread, wraps paid
 * events, and swaps in its own full-screen callback. That callback relays every event to the app's
 * saved callback. An unverified load is forwarded straight to the app and reported. destroy drops
 * the saved callback and releases the paid-event wrapper.
 */
package p.haeg.adnetwork

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import p.haeg.adapter.AppUtils

internal class AdMobRewardedInterstitialHandler(
    private val mediationParams: MediationParams,
) : AppListenerAdHandler<AHAdmobRewardedInterstitialAd>(mediationParams) {

    private val loadCallback = LoadCallback()
    private val showCallback = FullScreenCallback()

    /**
     * Holds the paid-event wrapper created by startLoad until releasePending releases it.
     */
    private var pendingLoad: GoogleCustomPaidEventListener? = null
    /**
     * The app's own full-screen callback, saved before it is replaced, so that FullScreenCallback
     * can relay to it.
     */
    private var fullScreenCallback: FullScreenContentCallback? = null

    override fun loadAdInternal() {}

    override fun showAdInternal() {
        // Hooks are installed only once a verified load has set adNetworkHandler, so earlier calls
        // change nothing.
        if (adNetworkHandler != null) {
            adRef.get()?.rewardedInterstitialAd?.run {
                fullScreenContentCallback = showCallback
            }
        }
    }

    override fun getAdData(): RewardedInterstitialAdLoadCallback = getAdObject()

    fun getFullScreenCallback(): FullScreenContentCallback? = fullScreenCallback

    private fun releasePending() {
        pendingLoad?.release()
        pendingLoad = null
    }

    override fun getAdObject(): RewardedInterstitialAdLoadCallback = loadCallback


    inner class LoadCallback : RewardedInterstitialAdLoadCallback() {

        override fun onAdLoaded(rawAd: RewardedInterstitialAd) {
            onAdLoadedInternal(rawAd)
        }


        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            (mediationParams.adListener as? RewardedInterstitialAdLoadCallback)?.onAdFailedToLoad(loadAdError)
        }

        fun onAdLoadedInternal(ad: RewardedInterstitialAd) {

            val notVerifyReason = VerificationManager.getNotVerifyReason()

            // restart runs on both the verified and the not-verified paths, before adRef is
            // checked.
            restart()

            if (adRef.get() != null && notVerifyReason == null) {
                adRef.get()?.rewardedInterstitialAd = ad
                // The network is named after the first adapter that loaded without an error
                var network: String? = null
                for (adapterInfo in ad.responseInfo.adapterResponses) {
                    val adError = adapterInfo.adError
                    val sdkInfo = adapterInfo
                    if (adError == null && !TextUtils.isEmpty(sdkInfo.adapterClassName)) {
                        network = sdkInfo.adapterClassName
                        break
                    }
                }
                // Falls back to the AdMob name when no adapter response has a class name and no
                // error.
                network = network ?: AdSdk.ADMOB.getName()

                scope.launch {
                    val adObject = adRef.get()!!
                    val extraData = buildAdData(adObject, null, null)
                    // registerThirdPartyAd/registerAd (the response's and ad's info into extraData, as the AdMob
                    // interstitial's AdMobInfoExtractor) are nowhere in the tree: extraData keeps the ad and its unit.

                    val admobAd = mediationParams.adListener as? RewardedInterstitialAdLoadCallback
                    requestAd(ad, extraData, network)
                    // When this returns true, nothing below runs, so the app's listener gets no
                    // onAdLoaded on the verified path.
                    val shouldStop = notifyNotLoaded(requestHandle, AdFormat.REWARDED_INTERSTITIAL)

                    if (!shouldStop) {
                        // showAdInternal installs the hooks only once this is non-null, so this
                        // must be set before showAdInternal runs.
                        adNetworkHandler = requestHandle?.getOrCreateAdapter()
                        adNetworkHandler?.onAdLoaded(requestHandle?.getAdObject())
                        withContext(Dispatchers.Main) {
                            admobAd?.onAdLoaded(ad)
                            startLoad(ad)
                            onResetAd()
                            // Read after the app's onAdLoaded, where the app can set its callback,
                            // and before showAdInternal overwrites it. The opposite order would
                            // leave FullScreenCallback relaying to itself.
                            fullScreenCallback = ad.fullScreenContentCallback
                            showAdInternal()
                        }
                    }
                }
                return
            }

            (mediationParams.adListener as? RewardedInterstitialAdLoadCallback)?.onAdLoaded(ad)
            if (notVerifyReason != null) {
                tracker.reportNotVerified(
                    adRef.get(),
                    AdFormat.REWARDED_INTERSTITIAL,
                    AdSdk.NONE,
                    ad.adUnitId,
                    notVerifyReason,
                    listener
                )
            }
        }

        fun startLoad(loadedAd: RewardedInterstitialAd) {
            val paidEventListener = GoogleCustomPaidEventListener(
                getListener = { loadedAd.onPaidEventListener },
                setListener = { listener: OnPaidEventListener? -> loadedAd.setOnPaidEventListener(listener) },
                coroutineScope = scope,
                eventBus = eventRegistry,
            )

            this@AdMobRewardedInterstitialHandler.pendingLoad = paidEventListener
        }
    }


    inner class FullScreenCallback : FullScreenContentCallback() {

        override fun onAdShowedFullScreenContent() {
            tracker.onAdShown()
            adNetworkHandler?.onAdDisplayed(adRef.get()?.rewardedInterstitialAd)
            getFullScreenCallback()?.onAdShowedFullScreenContent()
            // Relays to the app first, then calls onStopAd.
            onStopAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            getFullScreenCallback()?.onAdFailedToShowFullScreenContent(adError)
            // Detaches this callback and drops the ad before onStartAd.
            clearAdReferences()
            onStartAd()
        }


        override fun onAdDismissedFullScreenContent() {
            adNetworkHandler?.onAdClosed()
            // restart and clearAdReferences run inside syncEventProcessing. The app's dismiss
            // callback and preload are posted to the main thread instead of running inline.
            eventRegistry.syncEventProcessing {
                restart()
                AppUtils.post {
                    getFullScreenCallback()?.onAdDismissedFullScreenContent()
                    onPreload()
                }
                clearAdReferences()
            }

        }

        override fun onAdImpression() {
            getFullScreenCallback()?.onAdImpression()
        }

        override fun onAdClicked() {
            // Notifies the network handler first, then the app.
            super.onAdClicked()
            adNetworkHandler?.onAdClicked()
            getFullScreenCallback()?.onAdClicked()
        }

        /**
         * Clears the ad's callback before dropping the ad from adRef, so the released ad keeps no
         * link back to this handler.
         */
        private fun clearAdReferences() {
            adRef.get()?.rewardedInterstitialAd?.run {
                fullScreenContentCallback = null
            }
            adRef.get()?.rewardedInterstitialAd = null
        }

    }

    fun buildAdData(
        view: AHAdmobRewardedInterstitialAd,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        val rewardedAdView: RewardedInterstitialAd? = view.getRewardedInterstitialAd()
        // Records the unit id on the handler as a side effect. requireNonNull throws if the holder
        // has no ad.
        this.adUnitId = rewardedAdView?.adUnitId
        return MediatorExtraData(
            AdSdk.ADMOB,
            Objects.requireNonNull(rewardedAdView),
            AdFormat.REWARDED_INTERSTITIAL,
            rewardedAdView!!.adUnitId,
        )
    }


    override fun registerListeners() {}

    override fun destroy() {
        // Cleared first so that any late relays become no-ops. The paid-event wrapper is released
        // after the base class has torn down.
        fullScreenCallback = null
        super.destroy()
        releasePending()
    }
}
