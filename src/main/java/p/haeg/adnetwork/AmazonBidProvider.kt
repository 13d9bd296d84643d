/*
 * Decides whether an Amazon bid attached to a mediated ad matches the ad's own metadata, and if so
 * supplies an Amazon banner adapter. The bid identifier from the DTB response's rendering bundle
 * is compared with a substring cut from the metadata around a key held in the registry's
 * AmazonBidConfig.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class AmazonBidProvider(private val adNetworkParams: AdNetworkParams) : AdMetaDataProvider {

    override fun createMetaData(metaDataExtractor: MetaDataExtractor<*>?): AdAdapterFactory? {
        // All three checks must pass, and only BANNER yields an adapter; any other format or
        // failed check returns null.
        if (isBidAvailable() && isBidValid(metaDataExtractor) && !isBidMissing()) {
            when (adNetworkParams.mediatorExtraData.adFormat) {
                AdFormat.BANNER -> {
                    return AmazonBannerAdapter()
                }
                else -> {
                    return null
                }
            }
        }

        return null
    }

    private fun getBidIdentifier(metaDataExtractor: MetaDataExtractor<*>?): String? {

        val adapterFactory =
            AdSdkRegistry.getInstance().getConfig(AdSdk.AMAZON, adNetworkParams.mediatorExtraData.adFormat)

        val amazonBidAdapter = (adapterFactory as? AmazonBidConfig)

        // Prefers non-blank text, falling back to data only when it is a String.
        val metaDataRawData = metaDataExtractor?.text.takeUnless { it.isNullOrBlank() }
            ?: metaDataExtractor?.data as? String

        return if (metaDataRawData.isNullOrBlank()) null
        else amazonBidAdapter?.config?.let {
            extractSubstring(
                it.key, metaDataRawData, it.ml.toInt()
            )
        }
    }

    private fun isBidValid(metaDataExtractor: MetaDataExtractor<*>?): Boolean {
        return try {
            // The return inside let leaves isBidValid directly; a missing or blank bid_identifier
            // reaches false, and any exception is logged and also gives false.
            AmazonBidResponseProvider.getDtbResponseFromParams(adNetworkParams)?.renderingBundle?.getString(
                "bid_identifier"
            )?.takeIf { it.isNotBlank() }?.let { bid ->
                return getBidIdentifier(metaDataExtractor)?.contains(bid) ?: false
            }
            false
        } catch (e: Exception) {
            Logger.logException(e)
            false
        }
    }

    private fun isBidAvailable(): Boolean {
        return AmazonBidResponseProvider.getDtbResponseFromParams(adNetworkParams) != null
    }

    private fun extractSubstring(key: String, data: String, idLength: Int): String? {
        val index = data.indexOf(key)
        // The result starts at the key and is cut at idLength or at the end of data: key "KEY",
        // data "xxKEY12345" and idLength 5 give index 2 and "KEY12".
        return if (index >= 0) data.substring(index, minOf(index + idLength, data.length)) else null
    }

    private fun isBidMissing() =
        !AdSdkRegistry.getInstance().isActive(AdSdk.AMAZON, adNetworkParams.mediatorExtraData.adFormat)
}
