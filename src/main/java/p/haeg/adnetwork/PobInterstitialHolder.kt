/*
 * Connects a POBInterstitial and its publisher listener to an AdManagerInterstitialAd, turning
 * each load and full-screen event into the matching listener call. The constructor keeps the three
 * objects only through weak references. buildLoadListener reads them back and calls attachAd,
 * which returns null unless all three are still there. ObjectFactory is asked first for a callback
 * already linked to the interstitial, and a new one is made only when none is found: a
 * GamFullScreenCallback is then set on the ad, and a GamLoadListener is returned for loading.
 * Callbacks made here stay referenced by the holder until clearReferences drops them together with
 * the weak references.
 */
package p.haeg.adnetwork

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial
import java.lang.ref.WeakReference

class PobInterstitialHolder(
    openWrapDFPAd: POBInterstitial,
    gamInterstitialAd: AdManagerInterstitialAd?,
    publisherAdListener: POBInterstitial.POBInterstitialListener?
) {
    private val openWrapRef = WeakReference(openWrapDFPAd)
    private val gamAdRef = WeakReference(gamInterstitialAd)
    private val listenerRef = WeakReference(publisherAdListener)

    /**
     * Holds only a load callback created here. It stays null, or keeps its earlier value, when a
     * cached one was returned.
     */
    private var loadListener: AdManagerInterstitialAdLoadCallback? = null

    private var fullScreenCallback: FullScreenContentCallback? = null

    fun attachAd(
        openWrapDFPAd: POBInterstitial?,
        gamAd: AdManagerInterstitialAd?,
        publisherAdListener: POBInterstitial.POBInterstitialListener?
    ): AdManagerInterstitialAdLoadCallback? {
        // Any null argument binds nothing and returns null, so the caller has no load callback to
        // pass on.
        if (openWrapDFPAd != null && gamAd != null && publisherAdListener != null) {
            bindFullScreenCallback(openWrapDFPAd, gamAd, publisherAdListener)
            return getOrCreateLoadListener(openWrapDFPAd, publisherAdListener)
        }
        return null
    }

    fun buildLoadListener(): AdManagerInterstitialAdLoadCallback? {
        val interstitial = openWrapRef.get()
        val gamAd = gamAdRef.get()
        val listener = listenerRef.get()
        return attachAd(interstitial, gamAd, listener)
    }

    private fun bindFullScreenCallback(
        openWrapDFPAd: POBInterstitial,
        gamAd: AdManagerInterstitialAd?,
        publisherAdListener: POBInterstitial.POBInterstitialListener
    ) {
        // Looks for a FullScreenContentCallback already reachable from the interstitial. If one
        // exists, the ad's callback is left untouched.
        val cachedFullScreenCallback = ObjectFactory.findObject(
            objectType = AdObjectType.UNCACHEABLE,
            FullScreenContentCallback::class.java,
            openWrapDFPAd,
            4
        )
        // The null check on gamAd never fails when called from attachAd, which has already checked
        // it.
        if (cachedFullScreenCallback == null && gamAd != null) {
            fullScreenCallback =
                GamFullScreenCallback(publisherAdListener, openWrapDFPAd)
            gamAd.setFullScreenContentCallback(fullScreenCallback)
        }
    }

    private fun getOrCreateLoadListener(
        openWrapDFPAd: POBInterstitial,
        publisherAdListener: POBInterstitial.POBInterstitialListener
    ): AdManagerInterstitialAdLoadCallback {
        // A cached load callback is returned as it is, and only a newly made GamLoadListener is
        // stored in loadListener.
        val cachedLoadListener = ObjectFactory.findObject(
            objectType = AdObjectType.UNCACHEABLE,
            AdManagerInterstitialAdLoadCallback::class.java,
            openWrapDFPAd,
            1
        )
        return cachedLoadListener ?: GamLoadListener(publisherAdListener, openWrapDFPAd).also {
            loadListener = it
        }
    }

    /**
     * Each event maps to one listener method with the same interstitial. A null listener turns
     * every event into a no-op.
     */
    class GamFullScreenCallback(
        private val listener: POBInterstitial.POBInterstitialListener?,
        private val interstitial: POBInterstitial
    ) : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            listener?.onAdOpened(interstitial)
        }

        override fun onAdImpression() {
            listener?.onAdImpression(interstitial)
        }

        override fun onAdDismissedFullScreenContent() {
            listener?.onAdClosed(interstitial)
        }

        override fun onAdClicked() {
            listener?.onAdClicked(interstitial)
        }

        override fun onAdFailedToShowFullScreenContent(gamError: AdError) {
            // The ad error's code and message are copied into a POBError. Load failures below are
            // converted the same way.
            listener?.onAdFailedToShow(interstitial, POBError(gamError.code, gamError.message))
        }
    }

    class GamLoadListener(
        private val listener: POBInterstitial.POBInterstitialListener?,
        private val interstitial: POBInterstitial
    ) : AdManagerInterstitialAdLoadCallback() {
        override fun onAdLoaded(gamAd: AdManagerInterstitialAd) {
            listener?.onAdReceived(interstitial)
        }

        override fun onAdFailedToLoad(gamError: LoadAdError) {
            listener?.onAdFailedToLoad(
                interstitial,
                POBError(gamError.code, gamError.message)
            )
        }
    }

    /**
     * After this, buildLoadListener always returns null, because every weak reference reads null.
     */
    fun clearReferences() {
        openWrapRef.clear()
        gamAdRef.clear()
        listenerRef.clear()
        loadListener = null
        fullScreenCallback = null
    }
}
