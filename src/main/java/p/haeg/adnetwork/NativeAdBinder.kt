/*
 * Supplies the ad object and binding bundle for an InMobi native ad reached through a mediator.
 * createAdObject picks the object by mediating SDK: AdMob and GAM ads become or pass as
 * InMobiNative, MAX ads first have their ad sets parsed, and any other SDK keeps params.ad.
 * createParams gives that object to an InMobiAdHandler and wraps it, with the handler's extractor,
 * in an AdWrapper.
 */
package p.haeg.adnetwork

import android.view.ViewGroup

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.inmobi.ads.InMobiNative
import p.haeg.adapter.AppUtils

import java.lang.ref.WeakReference

class NativeAdBinder(
    private val params: MediationAdSession
) : AdLoaderBase() {

    override fun getParams(): MediationAdSession = params

    override fun createAdapter(): AdNetworkListener? = null

    override fun createAdObject(): Any? = when(params.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM -> {
                getInMobiNativeAd()
            }
            AdSdk.MAX -> {
                getMaxNativeAd()
            }
            else -> params.ad
        }

    val nullView: Nothing?
        get() = null

    override fun createParams(): AdDataBundle {
        val adHandler = InMobiAdHandler(params)
        adHandler.handleAdView(WeakReference(getAdObject()))
        @Suppress("UNCHECKED_CAST")
        val bindingHelper = AdWrapper(getAdObject(), null, params.mediatorExtraData, AdFormat.NATIVE,
            adHandler.dataExtractor as MetaDataExtractor<Any>?, params.eventBus)
        // The bundle gets a fresh AdDataExtractor; the handler's extractor only goes to the
        // wrapper.
        val dataAdapter = AdDataExtractor<Any>()
        return AdDataBundle(dataAdapter, bindingHelper)

    }

    fun getNativeAdFormat(): AdConfig? {
        return AdSdkRegistry.getInstance()
            .getConfig(AdSdk.INMOBI, AdFormat.NATIVE) as? AdConfig
    }


    fun getInMobiNativeAd(): Any? {
        // This returns null before InMobiNative is referenced when the InMobi SDK is missing.
        if (!AppUtils.isClassAvailable("com.inmobi.ads.InMobiNative")) return null

        if (params.ad is InMobiNative) {
            return params.ad
        }

        // Otherwise ObjectFactory builds an InMobiNative from the mediator's ad, passing the
        // native config's md value, or 0 when no config exists.
        return ObjectFactory.create(
            AdObjectType.INMOBI_NATIVE_AD_OBJECT,
            InMobiNative::class.java,
            params.ad,
            getNativeAdFormat()?.networkDetails?.md ?: 0
        )
    }

    fun getMaxNativeAd(): Any? {
        // Parsing works on params; the ad is returned unchanged.
        AdSetParser.parseAdSets(params)
        return params.ad
    }

}
