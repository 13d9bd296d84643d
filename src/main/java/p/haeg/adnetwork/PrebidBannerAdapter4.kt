/*
 * Adapts a Prebid banner. Construction wraps the in-app bidding data in a MediatorAdData and tells
 * webAdController that the view is attached. Player config and defaults come from a
 * PlayerConfigProvider, which stopTracking reloads through releaseResources. After load, if the
 * player defaults carry details, an ObjectFactory lookup searches the loaded view for the MRAID
 * WebView and attaches a WebViewListener.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

internal class PrebidBannerAdapter4(
	private val adNetworkParams: MediationAdSession
) : AdAdapter(adNetworkParams, createFeatures(adNetworkParams), false), PlayerConfigSource {

	private val playerConfigProvider = PlayerConfigProvider(adNetworkParams)

	override fun getPlayerDefaults() =
		playerConfigProvider.getPlayerDefaults()

	init {
		attachAd(
			adNetworkParams.ad,
			adNetworkParams.mediatorExtraData,
			null,
			WebViewDataEnricher()
		)
		webAdController.onViewAttached(adNetworkParams.adView?.adView)
	}

	override fun attachAd(adView: Any?, adRenderer: MediatorExtraData?) {
		// Null inAppBidding leaves mediatorAdData null; otherwise adNetworkParams.adView must be a
		// PrebidAdData, since it is cast directly.
		mediatorAdData = adNetworkParams.inAppBidding?.let {
			MediatorAdData(
				it,
				null,
				adNetworkParams.adView as PrebidAdData,
				adRenderer,
				null,
				eventBus
			)
		}
	}

	override fun stopTracking() {
		super.stopTracking()
		releaseResources()
	}
	override fun getPlayerConfig(
		adDataType: AdDataType,
		playerConfigOwner: PlayerConfigOwner
	): RefPlayerConfigBase? {
		return playerConfigProvider.getPlayerConfig(adDataType, playerConfigOwner)
	}

	override fun onAdLoaded(adNetworkView: Any?) {
		super.onAdLoaded(adNetworkView)
		// Without details, no WebView lookup runs.
		getPlayerDefaults().details?.let { details ->
			ObjectFactory.create(
				AdObjectType.PREBID_GAM_BANNER_MRAID_WEBVIEW,
				WebView::class.java,
				adNetworkView,
				details.md,
				WebViewListener(adapter, 1)
			)
		}
	}

	override fun releaseResources() {
		// Reloads the provider so that later calls to getPlayerDefaults and getPlayerConfig read
		// fresh config.
		playerConfigProvider.reload()
	}

	companion object {
		private fun createFeatures(adNetworkParams: MediationAdSession): FeaturesController {
			return FeaturesController(
				featuresParams = FeaturesParams(
					eventBus = adNetworkParams.eventBus,
					coroutineScope = adNetworkParams.scope,
					adSdk = AdSdk.PREBID,
					displayActivityClassNameList = emptyList(),
					AdFormat.BANNER,
					AdSdkResolver.resolveSdk(adNetworkParams),
					adNetworkParams.mediatorExtraData.adUnitId,
					playerMuter = ObserverHandler()
				)
			)
		}
	}
}
