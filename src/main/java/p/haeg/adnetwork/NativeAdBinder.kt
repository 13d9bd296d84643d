package p.haeg.adnetwork

import android.view.ViewGroup

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiNative

import java.lang.ref.WeakReference

class NativeAdBinder(
    override val params: AdNetworkParams
) : AdLoaderBase() {

    /**
     * This is re-evaluated on every access. ADMOB and GAM get an InMobiNative, MAX is prepared
     * first, and any other SDK gets the raw ad object.
     */
    override val adView: Any?
        get() = when(params.getMediatorData().getMediationSdk()) {
            AdSdk.ADMOB, AdSdk.GAM -> {
                getInMobiNativeAd()
            }
            AdSdk.MAX -> {
                getMaxNativeAd()
            }
            else -> params.getAdObject()
        }

    override val nullView: Nothing?
        get() = null

    override fun createBinding(): NativeBinding<ViewGroup, Any> {
        val adHandler = InMobiAdHandler(params)
        // A weak reference keeps the handler from holding the ad alive.
        adHandler.handleAdView(WeakReference(getAdInstance()))
        val bindingHelper = BindingHelper(getAdInstance(), params.getMediatorData(), adHandler.getViewData())
        val dataAdapter = NativeDataAdapter()
        return NativeBinding(dataAdapter, bindingHelper)

    }

    fun getNativeAdFormat(): NativeFormat? {
        return AdNetworkRegistry.getInstance()
            .getConfig(AdSdk.INMOBI, AdFormat.NATIVE) as? NativeFormat
    }


    fun getInMobiNativeAd(): Any? {
        // With the InMobi class absent this returns early, so the InMobiNative type below is only
        // touched when it can be loaded.
        if (!AppUtils.isClassAvailable("com.inmobi.ads.InMobiNative")) return null

        if (params.getAdObject() is InMobiNative) {
            return params.getAdObject()
        }

        // If there is no native config or details, 0 is passed.
        return ObjectFactory.create(
            AdObjectType.INMOBI_NATIVE_AD_OBJECT,
            InMobiNative::class.java,
            params.getAdObject(),
            getNativeAdFormat()?.getAdNetworksDetails()?.md ?: 0
        )
    }

    fun getMaxNativeAd(): Any? {
        AdSdkInfoHelper.prepare(params)
        return params.getAdObject()
    }

}
