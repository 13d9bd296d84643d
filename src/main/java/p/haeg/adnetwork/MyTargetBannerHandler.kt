/*
 * Sits between a MyTargetView banner and the app's own listener. On load the app's listener is
 * saved, and on show an internal listener takes its place. Each event then reaches the ad network
 * handler first and the app's listener after. A load resets the handler, builds a MyTarget banner
 * adapter in a coroutine, and only after the adapter has seen the load is the app told, on the
 * main thread.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.MyTargetView
import com.my.target.common.models.IAdLoadingError
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import p.haeg.adapter.AdLogger

class MyTargetBannerHandler(private val mediationParams: MediationParams) :
    AppListenerAdHandler<MyTargetView>(mediationParams) {

    /**
     * Holds the listener the app set on the view, so every event can still reach the app.
     */
    private var originalAdListener: MyTargetView.MyTargetViewListener? = null

    private var adListener: MyTargetView.MyTargetViewListener

    /**
     * The internal listener is created before loadAd so that it exists before any load hook runs.
     */
    init {
        adListener = createInternalListener()
        loadAd()
    }

    override fun loadAdInternal() {
        val adRefObject = adRef?.get()
        // Saved before showAdInternal replaces it, or the app's listener would be lost.
        originalAdListener = adRefObject?.listener
    }

    override fun showAdInternal() {
        val adRefObject = adRef?.get() ?: return
        // Once this runs, the view reports only to the internal listener, which forwards to the
        // saved one.
        adRefObject.setListener(adListener)
    }

    override fun registerListeners() {
        /*no op*/
    }

    private fun createInternalListener(): MyTargetView.MyTargetViewListener {
        return object : MyTargetView.MyTargetViewListener {
            override fun onClick(myTargetView: MyTargetView) {
                adNetworkHandler?.onAdClicked()
                originalAdListener?.onClick(myTargetView)
            }

            override fun onLoad(myTargetView: MyTargetView) {
                try {
                    // Resets handler state so each load starts over with this view.
                    restart()

                    // Points at the view that actually loaded, which onShow then passes to the
                    // adapter.
                    adRef = WeakReference(myTargetView)

                    val data = buildAdData(
                        myTargetView,
                        null,
                        null,
                    )
                    data.mediatorSdk = AdSdk.MYTARGET
                    scope?.launch {
                        // The adapter is built and told about the load inside the coroutine, so
                        // the app's onLoad waits for that work.
                        adNetworkHandler = MyTargetBannerAdapter(
                            createAdRequest(
                                myTargetView,
                                data,
                                "MyTargetMediationAdapter",
                            )!!
                        )
                        adNetworkHandler?.onAdLoaded(myTargetView)


                        // Switches to the main thread for the app's callback, since the coroutine
                        // may run elsewhere.
                        withContext(Dispatchers.Main) {
                            originalAdListener?.onLoad(myTargetView)
                        }
                    }
                } catch (e: Exception) {
                    // Only exceptions thrown before the coroutine starts land here, and the app
                    // still receives onLoad.
                    AdLogger.logError(e)
                    originalAdListener?.onLoad(myTargetView)
                }
            }

            override fun onNoAd(
                iAdLoadingError: IAdLoadingError, myTargetView: MyTargetView
            ) {
                originalAdListener?.onNoAd(
                    iAdLoadingError, myTargetView
                )
            }

            override fun onShow(myTargetView: MyTargetView) {
                // Records the impression before the adapter and the app are notified.
                tracker.onAdShown()
                adNetworkHandler?.onAdDisplayed(adRef?.get())
                originalAdListener?.onShow(myTargetView)
            }
        }
    }

    override fun getAdData(): Any? {
        // Hands out the internal listener, not the app's one.
        return adListener
    }

    fun buildAdData(
        bannerView: MyTargetView,
        creativeId: String?,
        excludedData: Any?,
    ): MediatorExtraData {
        // Sets the shared adUnitId to the view's class name, "MyTargetView" for a plain view, as a
        // side effect.
        adUnitId = bannerView.javaClass.simpleName
        return MediatorExtraData(
            AdSdk.MYTARGET, bannerView, AdFormat.BANNER, adUnitId
        )
    }
}
