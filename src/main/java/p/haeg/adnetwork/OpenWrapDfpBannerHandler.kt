/*
 * Intercepts the callbacks of an OpenWrap DFP banner view. loadAdInternal finds the view's
 * original listener by field lookup, and showAdInternal installs internalAdListener in its place,
 * which passes each callback on after its own work. A received ad goes through updateAd, which
 * takes one of three paths: it reports the ad as not verified, hands a supported ad to an adapter
 * on a coroutine, or wraps any other ad in a ThirdPartyAdBridge. receivedFlag links these paths to
 * the open and close callbacks.
 */
package p.haeg.adnetwork

import adobject.SdkAdObject
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import p.haeg.adapter.AdLogger

class OpenWrapDfpBannerHandler(private val mediationParams: MediationParams) :
    AppListenerAdHandler<POBBannerView>(
        mediationParams
    ) {
    /**
     * Set only on the ThirdPartyAdBridge path and cleared by restart; while set, onAdOpened skips
     * onStopAd and onAdClosed skips onPreload.
     */
    private val receivedFlag = AtomicBoolean(false)
    /**
     * Stays null if the field lookup fails, and every forwarded callback is then dropped.
     */
    private var adListener: POBBannerView.POBBannerViewListener? = null
    /**
     * Built at most once per handler and reused for later unsupported ads until destroy releases
     * it.
     */
    private var mediaHandler: ThirdPartyAdBridge? = null
    private lateinit var internalAdListener: POBBannerView.POBBannerViewListener

    /**
     * Order matters: internalAdListener is lateinit, and getAdData would throw if it were read
     * before createInternalListener has run.
     */
    init {
        createInternalListener()
        loadAd()
    }

    override fun restart() {
        super.restart()
        receivedFlag.set(false)
    }

    override fun loadAdInternal() {
        // Any exception from the lookup is only logged, and adListener keeps its previous value.
        try {
            adListener =
                ViewCreator.findFieldOfType(
                    POBBannerView.POBBannerViewListener::class.java,
                    adRef.get(),
                    0
                )
        } catch (e: Exception) {
            AdLogger.warn(
                "POBBannerViewListener is Missing OpenWrapDFP BannerViewListener"
            )
            AdLogger.logError(e)
        }
    }

    override fun showAdInternal() {
        // From here on the view reports to internalAdListener rather than to its original
        // listener.
        if (::internalAdListener.isInitialized) {
            (adRef.get() as? POBBannerView)?.setListener(internalAdListener)
        }
    }

    private fun createInternalListener() {
        internalAdListener = object : POBBannerView.POBBannerViewListener {
            override fun onAdClicked(view: POBBannerView) {
                adListener?.onAdClicked(view)
            }

            override fun onAdClosed(view: POBBannerView) {
                adListener?.onAdClosed(view)
                if (!receivedFlag.get()) {
                    onPreload()
                }
            }

            override fun onAdFailed(ad: POBBannerView, error: POBError) {
                adListener?.onAdFailed(ad, error)
            }

            override fun onAdOpened(ad: POBBannerView) {
                adNetworkHandler?.onAdDisplayed(ad)
                adListener?.onAdOpened(ad)
                if (!receivedFlag.get()) {
                    onStopAd()
                }
            }

            override fun onAdReceived(ad: POBBannerView) {
                // restart runs before updateAd, so receivedFlag is cleared and only this ad can
                // set it again.
                restart()
                updateAd(ad)
            }

            override fun onAppLeaving(view: POBBannerView) {
                adListener?.onAppLeaving(view)
            }
        }
    }

    override fun getAdData(): POBBannerView.POBBannerViewListener {
        return internalAdListener
    }

    private fun handleAdLoaded(ad: POBBannerView?) {
        ad?.let {
            val adData = createAdInfo(ad, null, null)
            adData.setMediatorSdk(AdSdk.OPEN_WRAP_DFP)

            requestAd(ad, adData, "OpenWrapDFPBannerAdapter")

            // When notifyNotLoaded returns true, no adapter is made and adNetworkHandler keeps its
            // old value.
            if (notifyNotLoaded(requestHandle, AdFormat.BANNER)) return@let
            requestHandle?.let { result ->
                val handler = result.getOrCreateAdapter()
                adNetworkHandler = handler
                handler?.onAdLoaded(result.getAdObject())
            }
        }
    }

    override fun updateAd(adObject: Any?) {
        // With a null tracker nothing happens, and the original listener never gets onAdReceived.
        tracker?.let { tracker ->
            tracker.reset()
            val directMediationAdNotVerifyReason =
                VerificationManager.getNotVerifyReason()
            directMediationAdNotVerifyReason?.let {
                // The ad could not be verified: pass it on and report the reason
                (adObject as? POBBannerView)?.let { ad ->
                    adListener?.onAdReceived(ad)
                }
                tracker.reportNotVerified(
                    adRef.get(), AdFormat.BANNER,
                    AdSdk.NONE, mediationParams.adUnitId ?: "", it, listener
                )
                // Returning here means an unverified ad reaches neither the adapter nor the
                // bridge.
                return
            }

            adObject?.let {
                if (AdObjectChecker.isSupported(it)) {
                    // handleAdLoaded finishes on the scope's dispatcher before the original
                    // listener hears onAdReceived on the main thread.
                    scope!!.launch {
                        handleAdLoaded(it as? POBBannerView)
                        withContext(Dispatchers.Main) {
                            (it as? POBBannerView)?.apply {
                                adListener?.onAdReceived(this)
                                onResetAd()
                            }
                        }
                    }
                }
                else {
                    receivedFlag.set(true)
                    if (mediaHandler == null) {
                        // If the ad holds no SdkAdObject field, no bridge is made, but the
                        // listener is still told of the ad.
                        ViewCreator.findFieldOfType(SdkAdObject::class.java, adObject, 0)?.let { sdkBannerView ->
                            val modifiedMP = mediationParams.copy(sdkAdObject = sdkBannerView)
                            mediaHandler = ThirdPartyAdBridge(modifiedMP).apply {
                                attach(sdkBannerView)
                            }
                        }
                    }
                    adListener?.onAdReceived(it as POBBannerView)
                }
            }
        }
    }

    override fun registerListeners() {

    }

    fun createAdInfo(ad: POBBannerView, creativeId: String?, excludedData: Any?): MediatorExtraData {
        // Side effect: this overwrites the handler's adUnitId with the request's id, or with null
        // when the view has no request.
        adUnitId = ad.adRequest?.adUnitId
        return MediatorExtraData(AdSdk.OPEN_WRAP_DFP, ad, AdFormat.BANNER, adUnitId)
    }

    override fun destroy() {
        mediaHandler?.release()
        mediaHandler = null
        super.destroy()
    }
}
