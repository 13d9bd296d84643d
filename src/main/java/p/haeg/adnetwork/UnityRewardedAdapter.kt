package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class UnityRewardedAdapter(
	adNetworkParams: MediationAdSession
) : AdNetworkAdapter2(
	adNetworkParams,
	createFeatures(adNetworkParams),
	false
), InterstitialAdNetworkContract {

	init {
		attachAd(
			adNetworkParams.ad,
			adNetworkParams.mediatorExtraData,
			null,
		)
	}

	override fun applyDurationLimit(duration: Long?) {
		applyPlacement(adNetworkParams.mediatorExtraData.placementId)
		// Calls super, not this.onDurationExceeded. This override's onDurationExceeded calls back
		// into applyDurationLimit, so a non-super call would recurse forever.
		super.onDurationExceeded(duration)
	}

	override fun onAdActivityDisplayed(activity: Activity?) {
		super.onAdActivityDisplayed(activity)
		// Posted before extraction starts, so player listeners get the activity first.
		eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
		notifyAdDisplayed(activity)
	}

	override fun processAdContent(adView: Any?, adContent: String?): Any? = adView

	override fun getJsonData(activity: Any): JSONObject? {
		return adapter?.mediaHolder?.data as? JSONObject
	}

	override fun resolveAdView(adData: Any?): Any? = null

	override fun onDurationExceeded(duration: Long?) {
		applyDurationLimit(duration)
	}

	override fun onAdDisplayed(activity: Any?) {
		handleAdDisplayed(activity)
	}

	override fun onPrepare() {
		// The placement is applied before the base preparation runs.
		applyPlacement(adNetworkParams.mediatorExtraData.placementId)
		super.onPrepare()
	}

	override fun attachAd(adView: Any?, adRenderer: MediatorExtraData?) {
		// Both are required. The new adapter reuses the current adapter's view holder, and when
		// there is no MetaDataExtractor holder the adapter is not replaced.
		if (adView == null || adRenderer == null) return
		val adViewHolder = adapter?.viewHolder as? MetaDataExtractor ?: return
		val displayActivityClassNameList = featuresController?.featuresParams?.displayActivityClassNameList

		adapter = UnityAdViewAdapter(
			adView,
			displayActivityClassNameList,
			adRenderer,
			eventBus,
			adViewHolder,
			isDestroyed = adNetworkParams.isDestroyed
		)
	}

	private fun notifyAdDisplayed(activity: Any?) {
		// A null activity skips WebView extraction entirely.
		val value = activity ?: return
		cleanupTasks.extract(
			WebViewExtractorParams(
				coroutineScope = adNetworkParams.scope,
				adObjectType = AdObjectType.UNITY_REWARDED_WEBVIEW,
				activity = value,
				depth = factory?.details?.jsonMD ?: 0,
				wrapperFlow = jsWrapperFlow,
				adAdapterClass = UnityRewardedAdapter::class.java,
				methodName = "onAdDisplayed",
				adResponse = webAdController?.adResponse
			)
		)
	}

	override fun stopTracking() {
		super.stopTracking()
		loadFactory()
	}

	companion object {
		/**
		 * Shared by every instance: loaded once at class initialisation and reloaded on each
		 * stopTracking. The cast in loadFactory throws if no Unity rewarded factory is registered.
		 */
		private var factory: UnityAdFactory? = null

		init {
			loadFactory()
		}

		fun createFeatures(adNetworkParams: MediationAdSession): FeaturesController {
			return FeaturesController(
				featuresParams = FeaturesParams(
					eventBus = adNetworkParams.eventBus,
					scope = adNetworkParams.scope,
					adNetwork = AdSdk.UNITY,
					adSlotType = ClientInfoProvider.provide(),
					AdFormat.REWARDED,
					AdSdkResolver.resolveSdk(adNetworkParams),
					adNetworkParams.mediatorExtraData.adUnitId,
					playerControllerParamsBase = createPlayerParams(adNetworkParams),
				)
			)
		}

		private fun createPlayerParams(adNetworkParams: MediationAdSession): AdLifecycleObserver {
			return VideoPlayerAdapterImpl(
				PlayerParams(
					adSdk = AdSdk.UNITY,
					adFormat = AdFormat.REWARDED,
					adDataType = AdDataType.JSON,
					scope = adNetworkParams.scope,
					adObjectType = AdObjectType.UNCACHEABLE,
					defaultPlayerDetails = AdConfigValues.AdNetworkDefaults.MAIN,
					settings = AdRegistry.SETTINGS,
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
