/*
 * Adapts a Unity rewarded ad. Construction sets up the ad, and createAdUnit builds an AdUnitNew
 * from the view and the tracker's view holder. When the ad activity is displayed, the activity is
 * posted as player data ready and a WebView search runs on it, with any view found going to
 * blockingHandler.setWebView. Ad JSON is the tracker's ad response. The Unity rewarded config sits
 * in a companion field shared by every instance; it is loaded at class init and reloaded on each
 * stopTracking.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class UnityRewardedAdapter(
	adNetworkParams: MediationAdSession
) : AdAdapter(
	adNetworkParams,
	createFeatures(adNetworkParams),
	false
) {

	init {
		setupAd(
			adNetworkParams.ad,
			adNetworkParams.mediatorExtraData,
			null,
			null,
		)
	}

	override fun onAdActivityDisplayed(activity: Activity) {
		super.onAdActivityDisplayed(activity)
		eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
		notifyAdDisplayed(activity)
	}

	override fun getAdContent(view: Any?, adContent: String?): Any? = view

	override fun extractAdJson(data: Any): JSONObject? {
		// Null when the tracker's response is not a JSONObject; the data argument is not read.
		return adTracker.adResponse as? JSONObject
	}

	override fun extractViewData(view: Any?): Void? = null

	override fun onAdDisplayed(activity: Any?) {
		super.onAdDisplayed(activity)
	}

	override fun createAdUnit(adView: Any?, adRenderer: MediatorExtraData?) {
		// Both a view and renderer data are needed; otherwise adUnit keeps its prior value.
		if (adView == null || adRenderer == null) return
		@Suppress("UNCHECKED_CAST")
		val adViewHolder = adTracker.adViewHolder as? MetaDataExtractor<Any> ?: return

		adUnit = AdUnitNew(
			adView,
			null,
			AdFormat.REWARDED,
			adRenderer,
			adViewHolder,
			getFeatures()
		)
	}

	private fun notifyAdDisplayed(activity: Any?) {
		// A null activity skips the WebView search.
		val value = activity ?: return
		webViewExtractor.extract(
			WebViewExtractorParams(
				coroutineScope = params.scope,
				reflectionId = AdObjectType.UNITY_REWARDED_WEBVIEW,
				from = value,
				md = factory?.details?.md ?: 0,
				jsWrapperFlow = blockingHandler::setWebView,
				adNetworkClass = UnityRewardedAdapter::class.java,
				functionName = "onAdDisplayed",
				params = adTracker.adResponse as? AdParams
			)
		)
	}

	override fun stopTracking() {
		super.stopTracking()
		loadFactory()
	}

	companion object {
		/**
		 * Shared by all instances, so a reload by any one of them is seen by every other.
		 */
		private var factory: UnityAdFactory? = null

		init {
			loadFactory()
		}

		fun createFeatures(adNetworkParams: MediationAdSession): FeaturesController {
			return FeaturesController(
				featuresParams = FeaturesParams(
					eventBus = adNetworkParams.eventBus,
					coroutineScope = adNetworkParams.scope,
					adSdk = AdSdk.UNITY,
					displayActivityClassNameList = ClientInfoProvider.provide(),
					AdFormat.REWARDED,
					AdSdkResolver.resolveSdk(adNetworkParams),
					adNetworkParams.mediatorExtraData.adUnitId,
					playerMuter = createPlayerParams(adNetworkParams),
				)
			)
		}

		private fun createPlayerParams(adNetworkParams: MediationAdSession): AdLifecycleObserver {
			return MediaPlayerMuter(
				PlayerParams(
					AdSdk.UNITY,
					AdFormat.REWARDED,
					AdDataType.JSON,
					adNetworkParams.scope,
					AdObjectType.UNCACHEABLE,
					Dispatchers.Default,
					Dispatchers.Main,
					null,
					PlayerConfigOwner.AD,
					null
				)
			)
		}

		private fun loadFactory() {
			setFactory(AdSdkRegistry.getInstance().getConfig(AdSdk.UNITY, AdFormat.REWARDED) as UnityAdFactory)
		}

		fun setFactory(factory: UnityAdFactory) {
			this.factory = factory
		}
	}
}
