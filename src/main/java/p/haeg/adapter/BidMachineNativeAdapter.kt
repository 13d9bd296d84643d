/*
 * Captures the creative id, media type and ad payload from a BidMachine native ad when it is
 * attached. Reference paths come from the registry's BidMachineNativeConfig, which is fetched at
 * construction and again on each refresh. parseAdData tries up to three paths in order and keeps
 * the first non-empty map as JSON. clear resets the captured values so a later attachment can fill
 * them again.
 */
package p.haeg.adapter

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import io.bidmachine.nativead.NativeAd
import java.lang.ref.WeakReference
import org.json.JSONObject

class BidMachineNativeAdapter : AdMobConfig<Any>() {
    private var data: JSONObject? = null
    private var creativeId = ""
    private var adType: AdMediaType = AdMediaType.NORMAL
    private var adapter: BidMachineNativeConfig? = null

    init {
        loadAdapter()
    }

    override fun onRefresh() {
        loadAdapter()
    }

    override fun getSource(): AdNetworkData {
        return AdNetworkData.NATIVE_AD
    }

    override fun getAdType(): AdMediaType {
        return adType
    }


    override fun getCreativeId(): String {
        return creativeId
    }

    override fun getData(): JSONObject? {
        return data
    }

    override fun clear() {
        data = null
        creativeId = ""
        adType = AdMediaType.NORMAL
    }

    override fun onAdViewAttached(adView: WeakReference<Any>) {
        // A non-blank creativeId skips the whole block, so capture happens once per cleared state.
        // The class check guards the NativeAd reference when that class is not on the classpath.
        if (creativeId.isBlank() && AppUtils.isClassAvailable("io.bidmachine.nativead.NativeAd")) {
            val nativeAd = adView.get() as? NativeAd ?: return
            // A missing auction result leaves the id empty, so a later attachment tries again.
            creativeId = nativeAd.auctionResult?.creativeId ?: ""
            if (nativeAd.hasVideo()) {
                adType = AdMediaType.VIDEO
            }
            parseAdData(nativeAd)
        }
    }

    private fun loadAdapter() {
        val adapterProvider = AdSdkRegistry.getInstance()
        adapter = adapterProvider.get(
            AdSdk.BID_MACHINE,
            AdFormat.NATIVE
        ) as? BidMachineNativeConfig
    }

    private fun parseAdData(ad: NativeAd) {
        val paths = listOf<RefStringConfigAdNetworksDetails?>(
            adapter?.primaryRef(),
            adapter?.secondaryRef(),
            adapter?.tertiaryRef()
        )
        for (o in paths) {
            try {
                // A null path from a missing adapter or ref throws on !!. That failure, or any
                // failure in the search or conversion, is swallowed below and the loop moves on to
                // the next path.
                findNestedMap(ad, o!!.key, o.md.toInt())?.let {
                    if (it.isNotEmpty()) {
                        data = JsonUtils.fromMap(it)
                        return
                    }
                }
            } catch (_: Exception) {
            }
        }
        // Reached only when no path yields a non-empty map, so data from an earlier ad is not
        // kept.
        data = null
    }

    /**
     * Returns null when the search finds nothing or the found value is not a Map.
     */
    private fun findNestedMap(ad: NativeAd, key: String, maxDeep: Int): Map<*, *>? =
        ObjectSearcher.search(ad, key, maxDeep)
            ?.value()
            ?.let { it as? Map<*, *> }
}
