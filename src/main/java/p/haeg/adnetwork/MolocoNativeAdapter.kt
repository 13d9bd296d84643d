/*
 * Prepares Moloco native ads for the ad loader. When MAX mediates, resolveAd builds a Moloco
 * NativeAd through ObjectFactory after storing the ad's bid response as the session payload; for
 * other mediators it returns the session's ad unchanged. createAdPair loads whatever payload the
 * session holds into NativeAdDataJson and bundles it with a MolocoAd view wrapper.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.moloco.sdk.publisher.NativeAd
import java.lang.ref.WeakReference

class MolocoNativeAdapter(private val adNetworkParams: MediationAdSession) : AdLoaderBase() {

    override fun createAdPair(): AdDataBundle<*, *> {

        val adData = NativeAdDataJson().apply {
            load(WeakReference(adNetworkParams.getPayload()))
        }

        val creativeMetaData = JsonMetadataHelper()
        val viewMetaData = MolocoAd(adNetworkParams.getMediatorExtraData(), adData)

        return AdDataBundle(creativeMetaData, viewMetaData)
    }

    override val nullAd: Nothing? = null

    override fun getAdNetworkParams(): MediationAdSession? = adNetworkParams

    override fun resolveAd(): Any? {
        val mediatorSdk = adNetworkParams.getMediatorExtraData().getAdSdk()

        return when (mediatorSdk) {
            AdSdk.MAX -> createMolocoNativeAd()
            else -> adNetworkParams.getAd()
        }
    }

    fun createMolocoNativeAd(): NativeAd? {
        // Returns null when the Moloco NativeAd class is not on the classpath.
        if (ClassAvailability.isClassAvailable("com.moloco.sdk.publisher.NativeAd")) {
            // With a bid response the payload becomes that response and the destroyed flag is set;
            // without one both are cleared.
            MaxAdUtils.getBidResponse(adNetworkParams.getAd())?.let {
                adNetworkParams.setPayload(it)
                adNetworkParams.setDestroyed(true)
            } ?: run {
                adNetworkParams.setPayload(null)
                adNetworkParams.setDestroyed(false)
            }
            return ObjectFactory.create(
                AdObjectType.MOLOCO_NATIVE_OBJECT,
                NativeAd::class.java,
                adNetworkParams.getAd(),
                (findMolocoConfig()?.getDetails()?.getMd() ?: 2)
            )
        }
        return null
    }

    private fun findMolocoConfig(): NativeAdJson2? {
        val config = AdNetworkConfigProvider.getInstance().get(AdSdk.MOLOCO, AdFormat.NATIVE)
        // Any config that is not a NativeAdJson2 is treated as absent.
        when (config) {
            is NativeAdJson2 -> return config
            else -> return null
        }
    }
}
