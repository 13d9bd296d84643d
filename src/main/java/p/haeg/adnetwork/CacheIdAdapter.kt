/*
 * Reads an hb_cache_id string once, during construction, through a reflective fetch on the ad
 * result, then hands it to processAdView when the ad view is ready.
 */
package p.haeg.adnetwork

import android.util.ArrayMap
import java.lang.ref.WeakReference

internal class CacheIdAdapter(
	adNetworkParams: MediationAdSession,
	adUUIDReflectionId: AdObjectType
) : BidResponseHandler(adNetworkParams) {

	private var cacheId: String? = null
	private val reflectionId = adUUIDReflectionId

	init {
		try {
			// Errors are logged, so a failed lookup only leaves cacheId null.
			loadCacheId()
		} catch (e: Exception) {
			Logger2.logError(e)
		}
	}

	override fun onAdViewReady(adView: WeakReference<Any?>) {
		try {
			// A null cacheId is passed on as an empty string.
			processAdView(adView, cacheId.orEmpty())
		} catch (e: Exception) {
			// failures while processing the view are ignored
		}
	}

	private fun loadCacheId() {
		// A null adResult, a failed fetch or a value that is not an ArrayMap each leave cacheId
		// null.
		val values = adResult.value?.let {
			AdFetcher.fetch(
				reflectionId,
				it,
				"hb_cache_id",
				getPlayerDefaults()?.adNetworkDetails?.md
			)?.value
		} as? ArrayMap<String, Any?>
		cacheId = values?.get("hb_cache_id") as? String
	}
}
