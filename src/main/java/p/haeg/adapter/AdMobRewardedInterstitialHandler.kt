/*
 * Connects an AdMob rewarded interstitial to the AHAdmobRewardedInterstitialAd wrapper.
 * LoadCallback either passes the loaded ad straight to the publisher, or stores it on the wrapper
 * and then, in a coroutine, builds ad info, tracks it, notifies, and on the main thread installs
 * FullScreenCallback on the ad. FullScreenCallback sends each show event to dataProvider and to
 * fullScreenListener, which is the listener the ad held before it was replaced. On dismissal or a
 * failed show it removes itself and clears the ad from the wrapper.
 */
package p.haeg.adapter

import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial.AHAdmobRewardedInterstitialAd
import com.google.android.gms.internal.ads.ru
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdMobRewardedInterstitialHandler(private val mediationParams: MediationParams) :
    AdapterBase<AHAdmobRewardedInterstitialAd>(mediationParams) {

    /**
     * One instance of each callback is reused for every load this handler serves.
     */
    private val loadCallback: LoadCallback = LoadCallback()
    private val fullScreenCallback: FullScreenCallback = FullScreenCallback()
    var fullScreenListener: u2.m? = null
    /**
     * Created each time a load completes on the main thread, and dropped by releaseRequest.
     */
    private var pendingRequest: GoogleCustomPaidEventListener? = null

    inner class LoadCallback : q3.b_2() {
        override fun onAdLoaded(rewardedAd: q3.a_2) {
            // A non-null reason means the ad is not verified; it is checked before the wrapper is
            // touched.
            val notVerification = SdkConfig.getNotVerifyReason()

            handleAdStateChange()

            // Without a live wrapper, or when verification is off, the ad goes to the publisher
            // callback untouched: no tracking, no wrapper update and no full-screen callback.
            if (adViewRef.get() == null || notVerification != null) {
                val mediationCallback = mediationParams.callback as? q3.b_2
                mediationCallback?.onAdLoaded(rewardedAd)

                notVerification?.let { reason ->
                    incidentReporter.reportNotVerified(adViewRef.get(), AdFormat.REWARDED_INTERSTITIAL, AdSdk.NONE, (rewardedAd as ru).a, reason, ahListener)
                }
                return
            }

            (adViewRef.get() as? AHAdmobRewardedInterstitialAd)?.setRewardedInterstitialAd(rewardedAd)

            // Name of the first adapter that answered without an error
            val adapterName = rewardedAd.a().b.firstOrNull {
                it.b == null && !TextUtils.isEmpty(it.a.d)
            }?.a?.d ?: AdSdk.ADMOB.getName()

            scope.launch {
                // createAdInfo also sets adInfoRef as a side effect.
                val adInfo = createAdInfo(adViewRef.get() as AHAdmobRewardedInterstitialAd, null, null)
                AdTracker.trackResponse(rewardedAd.a(), adInfo)
                AdTracker.trackAd(rewardedAd, adInfo, adapterName)
                val callback = mediationParams.callback as? q3.b_2
                notifyLoaded(rewardedAd, adInfo, adapterName)
                // When the load is skipped, this path never reaches the publisher callback and
                // installs no full-screen callback.
                if (shouldSkipLoad(adNetworkAdapter, AdFormat.REWARDED_INTERSTITIAL)) return@launch
                dataProvider = adNetworkAdapter?.eventListener
                dataProvider?.onAdLoaded(adNetworkAdapter?.adObject)
                // fullScreenListener must be read before attachFullScreenCallback overwrites that
                // field. In the other order it would point at fullScreenCallback itself, and every
                // forwarded event would call back into itself without end.
                withContext(Dispatchers.Main) {
                    callback?.onAdLoaded(rewardedAd)
                    bindPendingRequest(rewardedAd)
                    handleAdLoaded()
                    fullScreenListener = (rewardedAd as ru).e
                    attachFullScreenCallback()
                }
            }
        }

        private fun bindPendingRequest(rewardedAd: q3.a_2) {
            pendingRequest = GoogleCustomPaidEventListener(
                getModel = { (rewardedAd as ru).f },
                setContent = { rewardedAd.c(it) },
                scope,
                adapterEventListener
            )
        }

        /**
         * Failures go to mediationParams.listener, while successful loads go to
         * mediationParams.callback.
         */
        override fun onAdFailedToLoad(loadAdError: u2.n) {
            val haegCallback = mediationParams.listener as? q3.b_2
            haegCallback?.onAdFailedToLoad(loadAdError)
        }
    }

    inner class FullScreenCallback : u2.m() {
        override fun onAdClicked() {
            super.onAdClicked()
            dataProvider?.onAdClicked()
            fullScreenListener?.onAdClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            dataProvider?.onAdClosed()
            // The state change and the clearing of references run inside postSync, while the
            // dismissal notification goes through AppUtils.post rather than being called inline.
            adapterEventListener.postSync {
                handleAdStateChange()
                AppUtils.post {
                    notifyDismissed()
                }
                clearReferences()
            }
        }

        /**
         * The publisher's listener hears about the failure before the callback is detached and the
         * wrapper loses the ad.
         */
        override fun onAdFailedToShowFullScreenContent(adError: u2.a_2) {
            fullScreenListener?.onAdFailedToShowFullScreenContent(adError)
            clearReferences()
            handleShowFailed()
        }

        override fun onAdImpression() {
            fullScreenListener?.onAdImpression()
        }

        override fun onAdShowedFullScreenContent() {
            incidentReporter.markDestroyed()
            dataProvider?.onAdShown((adViewRef.get() as? AHAdmobRewardedInterstitialAd)?.rewardedInterstitialAd)
            fullScreenListener?.onAdShowedFullScreenContent()
            handleAdShown()
        }

        /**
         * Undoes attachFullScreenCallback by nulling the same two fields, so later events no
         * longer reach this callback, then removes the ad from the wrapper.
         */
        private fun clearReferences() {
            ((adViewRef.get() as? AHAdmobRewardedInterstitialAd)?.rewardedInterstitialAd as ru?)?.let {
                it.e = null
                it.d.d = null
            }
            (adViewRef.get() as? AHAdmobRewardedInterstitialAd)?.setRewardedInterstitialAd(null)
        }
    }

    /**
     * Both accessors return the same LoadCallback instance.
     */
    override fun getCallback(): q3.b_2 {
        return getLoadCallback()
    }

    override fun getLoadCallback(): q3.b_2 {
        return loadCallback
    }

    override fun attachFullScreenCallback() {
        // Does nothing until the load path has set dataProvider, so no full-screen callback is
        // installed for pass-through or skipped loads.
        dataProvider?.let {
            ((adViewRef.get() as? AHAdmobRewardedInterstitialAd)?.rewardedInterstitialAd as ru?)?.let {
                it.e = fullScreenCallback
                it.d.d = fullScreenCallback
            }
        }
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    /**
     * The publisher listener is dropped first, then the base release runs, and the paid-event
     * listener is cleared last.
     */
    override fun release() {
        fullScreenListener = null
        super.release()
        releaseRequest()
    }

    fun releaseRequest() {
        pendingRequest?.clearReferences()
        pendingRequest = null
    }

    override fun createAdInfo(
        view: AHAdmobRewardedInterstitialAd,
        creativeId: String?,
        excludedData: Any?,
    ): MediatorExtraData {
        // creativeId and excludedData are ignored, and the !! throws if the wrapper no longer
        // holds an ad.
        val rewardedInterstitiaAd = view.rewardedInterstitialAd
        adInfoRef = (rewardedInterstitiaAd as ru?)?.a
        return MediatorExtraData(
            AdSdk.ADMOB, rewardedInterstitiaAd!!, AdFormat.REWARDED_INTERSTITIAL, (rewardedInterstitiaAd as ru).a
        )
    }


    private fun notifyDismissed() {
        fullScreenListener?.onAdDismissedFullScreenContent()
        handleAdDismissed()
    }
}
