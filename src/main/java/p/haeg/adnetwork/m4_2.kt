/*
 * Native ad unit for AppLovin that holds only a weak reference to the ad view. It hands placement,
 * pause and native-view handling to an AppLovinAdDataLoader built from the registry config. The
 * unit id and size are read from the referenced object when it is a MaxAd. release drops every
 * reference, and after that those getters fall back to empty or default values.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.mediation.MaxAd
import java.lang.ref.WeakReference

internal class AppLovinNativeAd(adView: Any, private val extraData: MediatorExtraData)
    : ViberExchangeAdUnit() {

    private var adViewRef: WeakReference<Any>? = null
    private var adHelper: AppLovinAdDataLoader? = null

    init {
        adViewRef = WeakReference(adView)
        // Throws when the extra data has no mediator SDK, as getMediatorSdk also does.
        adHelper = AppLovinAdDataLoader(getAppLovinFactory(), extraData.getMediatorSdk()!!,
            AdFormat.NATIVE, extraData.getExtraValue("placement_id"))
    }

    override fun clear() {
    }

    override fun findAdUnitId(objectToSearch: Any?): String {
        if (getMediatorSdk() == AdSdk.MAX) {
            // Under MAX a non-empty mediator ad unit id is used first; after that comes the
            // helper's id, then an empty string.
            extraData.getMediatorAdUnitId()?.takeIf { it.isNotEmpty() }?.let { return it }
        }
        return adHelper?.getAdUnitId() ?: ""
    }

    override fun getSdkType(): AdSdk = AdSdk.APPLOVIN
    override fun getAdType(): AdViewType = AdViewType.NATIVE_AD
    override fun getAdCreativeType() = null
    override fun release() {
        adViewRef?.clear()
        adViewRef = null
        extraData.clear()
        adHelper?.release()
        adHelper = null
    }
    override fun getAdHelper() = adHelper

    override fun getAdPlacement(): String? = adHelper?.getPlacement()

    override fun getAdUnitId(): String = getMaxAd()?.adUnitId ?: ""

    override fun getNetworkName(): String = extraData.getNetworkName()

    override fun getAdSize(): AdDimensions {
        getMaxAd()?.size?.let {
            return AdDimensions(it.width, it.height)
        }
        // Used when the referenced view is gone or is not a MaxAd.
        return AdDimensions(AdFormat.NATIVE)
    }

    override fun attach(activity: Activity?) = Unit

    override fun onAdLoaded(data: Any?) {
        adHelper?.setNativeAdView(WeakReference(data))
    }

    override fun onPause() {
        adHelper?.onPause()
    }

    override fun getViewGroup(): ViewGroup? = null
    override fun getContainer() = null
    override fun getMediaType() = null

    override fun getMediatorSdk(): AdSdk = extraData.getMediatorSdk()!!

    private fun getMaxAd(): MaxAd? = attachedAdRef() as? MaxAd
    /**
     * The hard cast lets null through but throws if the registry holds a different config type for
     * this key.
     */
    private fun getAppLovinFactory(): AppLovinAdConfig? = AdSdkRegistry.getInstance().getConfig(AdSdk.APPLOVIN,
        AdFormat.NATIVE
    ) as AppLovinAdConfig?
    private fun attachedAdRef(): Any? {
        return adViewRef?.get()
    }
}
