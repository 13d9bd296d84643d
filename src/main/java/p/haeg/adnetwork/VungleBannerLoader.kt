/*
 * Supplies the Vungle banner loader with its adapter, session and ad object. Under MAX, AdMob or
 * GAM mediation, the base Vungle ad is found inside the mediator's ad; otherwise the ad is used as
 * is.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class VungleBannerLoader(
	private val adNetworkParams: MediationAdSession
) : AdLoaderBase() {
	override fun createAdapter(): AdNetworkListener {
		return VungleBannerAdapterFactory().createAdapter(adNetworkParams)
	}

	override fun getParams(): MediationAdSession {
		return adNetworkParams
	}

	override fun createAdObject(): Any? {
		return when (adNetworkParams.mediatorExtraData.adSdk) {
			AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM -> VungleAdFinder.findBaseAd(
				adNetworkParams.ad,
				AdFormat.BANNER,
				AdObjectType.VUNGLE_BANNER_OBJECT
			)
			else -> adNetworkParams.ad
		}
	}

	override fun createParams(): Nothing? {
		return null
	}
}
