package p.haeg.adnetwork

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd
import com.google.android.gms.internal.ads.uu
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wraps an AdMob rewarded interstitial. It verifies the ad on load, relays load and full-screen
 * events to the app, and unhooks itself after a failed show or a dismiss.
 */
internal class AdMobRewardedInterstitialHandler(
    private val mediationParams: MediationParams,
) : BaseAdAdapter2<AHAdmobRewardedInterstitialAd>(mediationParams) {

    private val loadCallback = LoadCallback()
    private val showCallback = FullScreenCallback()

    private var pendingLoad: PaidEventListener? = null
    private var fullScreenCallback: t2.m? = null

    override fun loadAdInternal() {}

    override fun showAdInternal() {
        // Hooks are installed only once a verified load has set outerListener, so earlier calls
        // change nothing.
        if (outerListener != null) {
            (adRef.get()?.rewardedInterstitialAd as uu?)?.run {
                e = showCallback
                d.d = showCallback
            }
        }
    }

    override fun getAdData(): p3.b_2 = getAdObject()

    fun getFullScreenCallback(): t2.m? = fullScreenCallback

    private fun releasePending() {
        pendingLoad?.release()
        pendingLoad = null
    }

    override fun getAdObject(): p3.b_2 = loadCallback


    inner class LoadCallback : p3.b_2() {

        override fun onAdLoaded(rawAd: Any?) {
            onAdLoadedInternal(rawAd as p3.a_2)
        }


        override fun onAdFailedToLoad(loadAdError: t2.n) {
            (mediationParams.listener as? p3.b_2)?.onAdFailedToLoad(loadAdError)
        }

        fun onAdLoadedInternal(ad: p3.a_2) {

            val notVerifyReason = VerificationManager.getNotVerifyReason()

            // cleanup runs on both the verified and the not-verified paths, before adRef is
            // checked.
            cleanup()

            // On the verified path the return below keeps the unverified branch from also firing
            // onAdLoaded.
            if (adRef.get() != null && notVerifyReason == null) {
                adRef.get()?.rewardedInterstitialAd = ad
                // The network is named after the first adapter that loaded without an error
                var network: String? = null
                for (adapterInfo in ad.a().b as ArrayList<t2.k>) {
                    val adError = adapterInfo.b
                    val sdkInfo = adapterInfo.a
                    if (adError == null && !TextUtils.isEmpty(sdkInfo.d)) {
                        network = sdkInfo.d
                        break
                    }
                }
                // Falls back to the AdMob name when the adapter list is empty or every entry has
                // an error or an empty name.
                network = network ?: AdSdk.ADMOB.getName()

                scope.launch {
                    val adObject = adRef.get()!!
                    val extraData = buildAdData(adObject, null, null)
                    registerThirdPartyAd(ad.a(), extraData)
                    registerAd(ad, extraData, network)

                    val admobAd = mediationParams.callback as? p3.b_2
                    reportLoadedAd(ad, extraData, network)
                    // When notifyNotLoaded returns true the flow stops here: no outer listener is
                    // set and the app callback never gets onAdLoaded.
                    val shouldStop = notifyNotLoaded(requestHandle, AdFormat.REWARDED_INTERSTITIAL)

                    if (!shouldStop) {
                        outerListener = requestHandle?.getAdNetworkListener()
                        outerListener?.onAdLoaded(requestHandle?.getAdResult())
                        withContext(Dispatchers.Main) {
                            admobAd?.onAdLoaded(ad)
                            startLoad(ad)
                            onResetAd()
                            // This must be read before showAdInternal overwrites the same slot
                            // with showCallback, or the app's own callback would be lost and
                            // FullScreenCallback would relay to itself.
                            fullScreenCallback = (ad as uu).e
                            showAdInternal()
                        }
                    }
                }
                return
            }

            (mediationParams.callback as? p3.b_2)?.onAdLoaded(ad)
            if (notVerifyReason != null) {
                tracker.onAdNotVerified(
                    adRef.get(),
                    AdFormat.REWARDED_INTERSTITIAL,
                    AdSdk.NONE,
                    (ad as uu).a,
                    notVerifyReason,
                    ahListener
                )
            }
        }

        /**
         * Kept in pendingLoad so that destroy can release it.
         */
        fun startLoad(loadedAd: p3.a_2) {
            val paidEventListener = PaidEventListener(
                getFuncMediaEvent = { (loadedAd as uu).f },
                setFunc = { listener: t2.p_2 -> loadedAd.c(listener) },
                eventScope = scope,
                eventRegistry = eventRegistry,
            )

            this@AdMobRewardedInterstitialHandler.pendingLoad = paidEventListener
        }
    }


    /**
     * Handles each full-screen event first, then relays it to the callback captured at load time.
     */
    inner class FullScreenCallback : t2.m() {

        override fun onAdShowedFullScreenContent() {
            tracker.startTracking()
            outerListener?.onAdShown(adRef.get()?.rewardedInterstitialAd)
            getFullScreenCallback()?.onAdShowedFullScreenContent()
            stopAdTimeOut()
        }

        override fun onAdFailedToShowFullScreenContent(adError: t2.a_2) {
            getFullScreenCallback()?.onAdFailedToShowFullScreenContent(adError)
            // Unhooks and drops the ad after a failed show, then restarts the timeout.
            clearAdReferences()
            startAdTimeOut()
        }


        override fun onAdDismissedFullScreenContent() {
            outerListener?.onAdClosed()
            // cleanup and clearAdReferences run inside syncEventProcessing. The app's dismiss
            // callback and preload are posted to the main thread instead of running inline.
            eventRegistry.syncEventProcessing {
                cleanup()
                AppUtils.postToMain {
                    getFullScreenCallback()?.onAdDismissedFullScreenContent()
                    preload()
                }
                clearAdReferences()
            }

        }

        override fun onAdImpression() {
            getFullScreenCallback()?.onAdImpression()
        }

        override fun onAdClicked() {
            super.onAdClicked()
            outerListener?.onAdClicked()
            getFullScreenCallback()?.onAdClicked()
        }

        /**
         * Clears both callback slots before dropping the ad, so a retained ad object no longer
         * calls into this handler.
         */
        private fun clearAdReferences() {
            (adRef.get()?.rewardedInterstitialAd as uu?)?.run {
                e = null
                d.d = null
            }
            adRef.get()?.rewardedInterstitialAd = null
        }

    }

    /**
     * As a side effect this records adUnitId. It throws if the wrapper holds no ad, because
     * requireNonNull rejects null.
     */
    fun buildAdData(
        view: AHAdmobRewardedInterstitialAd,
        creativeId: String?,
        excludedData: Any?
    ): MediatorExtraData {
        val rewardedAdView: p3.a_2? = view.getRewardedInterstitialAd()
        this.adUnitId = (rewardedAdView as uu?)?.a
        return MediatorExtraData(
            AdSdk.ADMOB,
            Objects.requireNonNull(rewardedAdView),
            AdFormat.REWARDED_INTERSTITIAL,
            (rewardedAdView as uu).a,
        )
    }


    override fun registerListeners() {}

    /**
     * The app callback is cleared first, so events that arrive during teardown are not relayed.
     */
    override fun destroy() {
        fullScreenCallback = null
        super.destroy()
        releasePending()
    }
}
