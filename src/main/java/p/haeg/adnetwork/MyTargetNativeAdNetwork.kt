package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetNativeAdNetwork(private val adNetworkParams: AdNetworkParams) : AdLoaderBase(){

    /**
     * The adapter is looked up on first use. The cast throws if the registry returns another type.
     */
    private val nativeAdapterLazy = lazy {
        AdSdkRegistry.getInstance().getConfig(AdSdk.MYTARGET, AdFormat.NATIVE) as MyTargetNativeAdapter2
    }

    override fun buildAdData(): AdDataBundle {
        return AdDataBundle(
            NativeAdMeta(), MyTargetAdWrapper(
                getAdObjectReference(),
                null,
                AdFormat.NATIVE,
                adNetworkParams.getMediationParams(),
                MyTargetMetaData(AdFormat.NATIVE, nativeAdapter),
                adNetworkParams.getClientInfo()
            )
        )
    }

    override fun getAdObject(): Any? {
        // For these mediation SDKs the myTarget BaseAd is searched for inside the ad instance. For
        // any other SDK the instance is returned as is.
        return when (adNetworkParams.getMediationParams().getMediationSdk()) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createMyTargetAdObject()
            }

            else -> {
                adNetworkParams.getAdInstance()
            }
        }
    }

    override fun getAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun getEmptyData(): Nothing? {
        return null
    }

    private val nativeAdapter: MyTargetNativeAdapter2
        get() = nativeAdapterLazy.value

    private fun createMyTargetAdObject(): Any? {
        // The class is checked by name first, so BaseAd is not touched when the myTarget SDK is
        // absent. In that case the result is null.
        return if (AppUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            val adObject = adNetworkParams.getAdInstance()
            val md = nativeAdapter.getGenericDetails().md
            return ObjectFactory.findInstanceFor(
                AdObjectType.MYTARGET_NATIVE_AD_OBJECT,
                BaseAd::class.java,
                adObject,
                md
            )
        } else null
    }
}
