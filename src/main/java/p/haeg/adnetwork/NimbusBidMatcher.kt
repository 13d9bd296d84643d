/*
 * Decides whether a mediated ad came from a Nimbus bid. A banner ad factory is returned only when
 * three conditions hold: a Nimbus bid response exists for the session, its auction id equals an id
 * scraped from the extractor's markup, and the Nimbus adapter is enabled for the format. The id is
 * found by locating each configured key in the markup, cutting a fixed-length window from it and
 * applying that key's regex.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class NimbusBidMatcher(val params: MediationAdSession) : AdMetaDataProvider {

    override fun createMetaData(metaDataExtractor: MetaDataExtractor<*>?): AdAdapterFactory? {
        // The checks short-circuit in order, so the registry is consulted only after the ids
        // match; non-banner formats get null even on a match.
        if (hasBidResponse() && matchesAuctionId(metaDataExtractor) && !isNimbusInactive()) {
            val adFormat = params.mediatorExtraData.adFormat
            if (adFormat == AdFormat.BANNER) {
                return NimbusBannerAdFactory()
            }
        }
        return null
    }

    private fun hasBidResponse(): Boolean {
        return NimbusBidProvider.getResponse(params) != null
    }

    private fun matchesAuctionId(metaDataExtractor: MetaDataExtractor<*>?): Boolean {
        try {
            val bid = NimbusBidProvider.getResponse(params)?.bid
            val auctionId = bid?.auction_id
            // Without a non-blank auction id there is nothing to compare, so there is no match.
            if (auctionId.isNullOrBlank()) return false
            val extractedId = extractBidId(metaDataExtractor)
            extractedId?.isBlank()
            if (auctionId == extractedId) {
                return true
            }
        } catch (e: Exception) {
            Logger2.log(e)
        }
        return false
    }

    private fun isNimbusInactive(): Boolean {
        return !AdSdkRegistry.getInstance().isAdapterEnabled(
            AdSdk.NIMBUS,
            params.mediatorExtraData.adFormat
        )
    }

    private fun extractBidId(metaDataExtractor: MetaDataExtractor<*>?): String? {
        val adapter = AdSdkRegistry.getInstance().getConfig(AdSdk.GAM, params.mediatorExtraData.adFormat)
                as? AdViewSearcher
        // The extractor's source is preferred; if it is null or blank, getData is used only when
        // it is a String.
        val source = metaDataExtractor?.getSource()?.takeIf { it.isNotBlank() }
            ?: metaDataExtractor?.getData() as? String
        if (source.isNullOrBlank() || adapter == null) {
            return null
        }
        val details = adapter.details ?: return null
        // Keys are tried in config order, and the first one that yields a non-blank cleaned id
        // wins.
        for (detail in details) {
            val keyName = detail.key
            val value = extractIdAt(
                keyName,
                source,
                detail.ml.toInt()
            ) ?: continue
            // Example: a window of auction_id "abc" that the regex matches whole becomes "abc"
            // once the key and quotes are removed and the rest is trimmed.
            Regex(detail.reg)
                .find(value)
                ?.value
                ?.replace(keyName, "")
                ?.replace("\"", "")
                ?.trim()
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    return it
                }
        }
        return null
    }

    private fun extractIdAt(key: String, data: String, idLength:Int): String? {
        // Only the first occurrence of the key is used; a missing key gives null, and the window
        // is clipped at the end of data, e.g. key at 10, idLength 40, length 30 gives characters
        // 10 to 29.
        val indexKey = data.indexOf(key)
        // The window is at most idLength characters long and starts at the key itself, so it
        // includes the key name.
        val extractedId = if (indexKey >= 0) data.substring(indexKey, minOf(indexKey + idLength, data.length)) else null
        return extractedId
    }

}
