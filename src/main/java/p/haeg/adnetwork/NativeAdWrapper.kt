/*
 * Adapts a MediationAdSession that carries a native ad into the loader pipeline. createParams
 * pairs a VungleNativeDataExtractor with an AdWrapper around the session's ad. createAdObject
 * picks the object the loader inspects according to the mediator SDK, and for MAX it also records
 * a bid response on the session. No adapter is created.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class NativeAdWrapper(private val params: MediationAdSession) : AdLoaderBase() {
    override fun createParams(): AdDataBundle {
        // The session's view is used as the weak ad reference when it is non-null; otherwise the
        // ad itself is held weakly.
        val nativeAdData =  if (params.getView() != null) {
            NativeAdData(AdFormat.NATIVE).apply {
                setAdReference(WeakReference(params.getView()))
            }
        } else {
            NativeAdData(AdFormat.NATIVE).apply {
                setAdReference(WeakReference(params.ad))
            }
        }

        return AdDataBundle(
            VungleNativeDataExtractor(),
            AdWrapper(
                params.ad,
                null,
                params.mediatorExtraData,
                AdFormat.NATIVE, nativeAdData, params.eventBus
            )
        )
    }

    override fun createAdObject(): Any? {
        return when (params.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> {
                // When a bid response is present, destroyed becomes true and payload holds the
                // response. Without one both are reset, so state from an earlier call does not
                // linger.
                MaxAdUtils.getBidResponse(params.ad)?.let {
                    params.apply {
                        destroyed = true
                        payload = it
                    }
                } ?: run { params.apply {
                    destroyed = false
                    payload = null
                } }

                VungleAdFinder.findBaseAd(params.ad, AdFormat.NATIVE, AdObjectType.VUNGLE_NATIVE_OBJECT)
            }

            AdSdk.ADMOB, AdSdk.GAM -> {
                params.apply {
                    destroyed = false
                    payload = null
                }
                VungleAdFinder.findBaseAd(params.ad, AdFormat.NATIVE, AdObjectType.VUNGLE_NATIVE_OBJECT)
            }

            else -> {
                // For any other mediator the session's ad is returned unchanged, with destroyed
                // and payload left as they were.
                params.ad
            }
        }
    }

    override fun getParams(): MediationAdSession {
        return this.params
    }

    override fun createAdapter() = null

}
