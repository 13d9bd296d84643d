/*
 * Loads myTarget native ads inside a mediation session: it picks the ad object, wraps it with
 * native metadata and the session's event bus, and supplies no separate listener. Under MAX,
 * AdMob, GAM, AdMost or Gravite, the ad object is rebuilt through ObjectFactory from the session
 * ad and the myTarget native config's md. Under other mediators, the session ad is used as it is.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetNativeAdNetwork(private val adNetworkParams: MediationAdSession) : AdLoaderBase(){

    /**
     * The registry lookup runs once, on first use, and the cast throws if the entry is not an
     * AdConfig.
     */
    private val nativeAdapterLazy = lazy {
        AdSdkRegistry.getInstance().getConfig(AdSdk.MYTARGET, AdFormat.NATIVE) as AdConfig
    }

    override fun createParams(): AdDataBundle {
        return AdDataBundle(
            NativeAdMeta(), MyTargetAdWrapper(
                getAdObject(),
                null,
                AdFormat.NATIVE,
                adNetworkParams.mediatorExtraData,
                MyTargetMetaData(AdFormat.NATIVE, nativeAdapter),
                adNetworkParams.eventBus
            )
        )
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                createMyTargetAdObject()
            }

            else -> {
                adNetworkParams.ad
            }
        }
    }

    override fun getParams(): MediationAdSession {
        return adNetworkParams
    }

    override fun createAdapter(): AdNetworkListener? {
        return null
    }

    private val nativeAdapter: AdConfig
        get() = nativeAdapterLazy.value

    private fun createMyTargetAdObject(): Any? {
        // Returns null when the myTarget BaseAd class is not on the classpath.
        return if (AppUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            val adObject = adNetworkParams.ad
            val md = nativeAdapter.networkDetails.md
            return ObjectFactory.create(
                AdObjectType.MYTARGET_NATIVE_AD_OBJECT,
                BaseAd::class.java,
                adObject,
                md
            )
        } else null
    }
}
