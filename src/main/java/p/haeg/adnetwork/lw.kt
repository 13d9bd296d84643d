package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class NativeAdWrapper(private val params: AdNetworkParams) : AdLoaderBase() {
    override fun createNativeAdData(): AdDataBundle {
        // A dedicated native ad view is used when present; otherwise the ad object itself stands
        // as the view. Both are held weakly, so this bundle does not keep them alive.
        val nativeAdData =  if (params.hasNativeAdView()) {
            WeakNativeAdData(AdFormat.NATIVE).apply {
                setNativeAdView(WeakReference(params.getNativeAdView()))
            }
        } else {
            NativeAdData(AdFormat.NATIVE).apply {
                setNativeAdView(WeakReference(params.getAd()))
            }
        }

        return AdDataBundle(
            VungleNativeDataExtractor(),
            AdWrapper(
                cachedContext = getCachedContext(),
                bannerContainer = null,
                payload = params.getMediatorExtraData(),
                adFormat = AdFormat.NATIVE, adTopLevelView = nativeAdData, vgAdTopLevelView = params.getAdContainer()
            )
        )
    }

    /**
     * For MAX, the bid response is written into params before the config lookup. For AdMob and
     * GAM, the payload is always cleared first. Other mediators get the raw ad back.
     */
    override fun getAdObject(): Any? {
        return when (params.getMediatorExtraData().getMediatorSdk()) {
            AdSdk.MAX -> {
                MaxAdUtils.getBidResponse(params.getAd())?.let {
                    params.apply {
                        setDestroyed(true)
                        setPayload(it)
                    }
                } ?: run { params.apply {
                    setDestroyed(false)
                    setPayload(null)
                } }

                VungleAdFinder.getAdConfig(params.getAd(), AdFormat.NATIVE, AdObjectType.VUNGLE_NATIVE_OBJECT)
            }

            AdSdk.ADMOB, AdSdk.GAM -> {
                params.apply {
                    setDestroyed(false)
                    setPayload(null)
                }
                VungleAdFinder.getAdConfig(params.getAd(), AdFormat.NATIVE, AdObjectType.VUNGLE_NATIVE_OBJECT)
            }

            else -> {
                params.getAd()
            }
        }
    }

    override fun getParams(): AdNetworkParams {
        return this.params
    }

    override fun createAdapter() = null

}
