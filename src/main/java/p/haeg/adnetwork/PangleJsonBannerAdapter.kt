/*
 * Adapts a Pangle banner ad for inspection. Construction loads the Pangle banner config and builds
 * a PangleBannerAdapter as the ad unit. On load, the banner's WebView is located and handed to
 * blockingHandler. extractAdJson reads the ad unit's data as JSON and passes the unit's category
 * to webAdController. When that category is unified native with video, the loaded view is posted
 * as player data ready. stopTracking reloads the config, so later lookups see the current one.
 */
package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import p.haeg.adapter.BidMachineWrapper

internal class PangleJsonBannerAdapter(
	adNetworkParams: MediationAdSession
) : AdAdapter(
	adNetworkParams, createFeatures(adNetworkParams), true
) {

	/**
	 * Pangle banner config; when it is null, createAdUnit leaves adUnit null.
	 */
	private var adapterHelper: PangleAdConfig? = null

	/** The ad unit createAdUnit builds (adUnit, as this adapter's ad unit type). */
	private val adapter: PangleBannerAdapter?
		get() = adUnit as? PangleBannerAdapter

	init {
		// Must run before setupAd, which builds the ad unit only when adapterHelper is non-null;
		// the other order leaves adUnit null.
		loadBannerFactory()
		setupAd(
			adNetworkParams.ad,
			adNetworkParams.mediatorExtraData,
			null,
			null,
		)
	}

	override fun getAdContent(adView: Any?, adContent: String?): Any? {
		if (adView == null) return null
		// When the Pangle banner class cannot be found, the view is returned untouched and no
		// WebView is set.
		if (!AppUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) {
			return adView
		}
		// Null when adView is not a PAGBannerAd. Otherwise a WebView found in the banner view is
		// used, or else an ObjectFactory lookup driven by the config's web-view depth.
		var webView = (adView as? PAGBannerAd)?.let {
			ViewWrapper.findWebView(it.bannerView) ?: ObjectFactory.create(
				AdObjectType.PANGLE_JSON_BANNER_WEBVIEW,
				WebView::class.java,
				it.bannerView,
				adapterHelper?.webView?.md
			)
		}
		// May pass null, for example when adView is not a PAGBannerAd or neither lookup finds a
		// view.
		blockingHandler.setWebView(webView)
		return adView
	}

	override fun extractAdJson(adObject: Any): JSONObject? {
		// With no ad unit or no category, the callback is left unchanged.
		adapter?.getAdCategory()?.let {
			webAdController.setCallback(it)
		}
		// Null when there is no ad unit or its data is not a JSONObject.
		return adapter?.adObject?.data as? JSONObject
	}

	override fun extractViewData(adData: Any?): Void? = null

	override fun onAdLoaded(adNetworkView: Any?) {
		super.onAdLoaded(adNetworkView)
		// The banner's web view goes to the blocker (getAdContent finds it).
		getAdContent(adNetworkView, null)
		if (isUnifiedNativeVideo()) {
			eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, adNetworkView)
		}
	}

	private fun isUnifiedNativeVideo() = adapter?.getAdCategory() == AdCallback.UNIFIED_NATIVE_AD_WITH_VIDEO

	private fun loadBannerFactory() {
		this.adapterHelper = AdSdkRegistry.getInstance()
			.getConfig(AdSdk.PANGLE, AdFormat.BANNER) as PangleAdConfig
	}

	override fun stopTracking() {
		super.stopTracking()
		loadBannerFactory()
	}

	override fun createAdUnit(adView: Any?, adRenderer: MediatorExtraData?) {
		// With no renderer data, adUnit keeps whatever value it already had.
		if (adRenderer == null) return

		// adapterHelper is not passed to the unit; only whether it is non-null decides if a unit
		// is built.
		this.adUnit = adapterHelper?.let {
			PangleBannerAdapter(
				adRenderer,
				AdCallback.NATIVE_BANNER_AD,
				AdFormat.BANNER,
				BidMachineWrapper(scope = params.scope),
				null,
				eventBus = eventBus
			)
		}
	}

	companion object {
		/**
		 * The muter is a QuietMediaPlayer that reads the banner's player through the
		 * custom-video-player reflection id, using Dispatchers.Default for extraction and Main for
		 * callbacks.
		 */
		private fun createFeatures(adNetworkParams: MediationAdSession): FeaturesController {
			return FeaturesController(
				featuresParams = FeaturesParams(
					eventBus = adNetworkParams.eventBus,
					coroutineScope = adNetworkParams.scope,
					AdSdk.PANGLE,
					displayActivityClassNameList = emptyList(),
					AdFormat.BANNER,
					AdSdkResolver.resolveSdk(adNetworkParams),
					adNetworkParams.mediatorExtraData.adUnitId,
					playerMuter = createPlayerParams(adNetworkParams),
				)
			)
		}

		private fun createPlayerParams(adNetworkParams: MediationAdSession): QuietMediaPlayer {
			return QuietMediaPlayer(
				PlayerParams(
					adSdk = AdSdk.PANGLE,
					adFormat = AdFormat.BANNER,
					adDataType = AdDataType.JSON,
					coroutineScope = adNetworkParams.scope,
					reflectionId = AdObjectType.PANGLE_JSON_BANNER_CUSTOM_VIDEO_PLAYER,
					playerExtractorDispatcher = Dispatchers.Default,
					callbackDispatcher = Dispatchers.Main,
					null,
					PlayerConfigOwner.AD
				)
			)
		}
	}
}
