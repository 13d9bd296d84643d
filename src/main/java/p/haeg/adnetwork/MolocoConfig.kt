package p.haeg.adnetwork

import org.json.JSONObject

/**
 * The Moloco per-format block of the SDK's config (MOLOCO/<format> in AdSdkRegistry): where the bid response lies in
 * the network's ad (`data`: its field key and depth, [adNetworkDetails]) and how deep its web view is (`wv`,
 * [adDetails]).
 */
class MolocoConfig(obj: JSONObject?, adFormat: String) : AdNetworkConfig4(obj, adFormat) {
    val adNetworkDetails get() = getDataConfig()
    val adDetails get() = getWvConfig()
}
