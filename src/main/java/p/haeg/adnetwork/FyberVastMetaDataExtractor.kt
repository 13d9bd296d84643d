package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import java.lang.ref.WeakReference

/**
 * The meta-data extractor of a Fyber VAST ad (the session's, which the Fyber rewarded VAST adapter's ad unit reads):
 * the VAST markup in the network's ad, where the Fyber rewarded config's `data` says it lies.
 */
class FyberVastMetaDataExtractor(private val config: FyberRewardedAdConfig?) : MetaDataExtractor<Any>() {
    private var vast: String? = null

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        if (vast != null) return
        val details = config?.vastData ?: return
        vast = FieldReader.read(adView.get(), details.key, details.md, String::class.java)
            ?.takeIf { it.startsWith("<VAST", true) || it.startsWith("<?xml", true) }
    }

    override fun getData(): Any? = vast

    override fun getDataType(): AdDataType = if (vast != null) AdDataType.VAST else AdDataType.UNKNOWN

    override fun getCreativeType(): CreativeType = if (vast != null) CreativeType.VIDEO else CreativeType.UNKNOWN

    override fun clear() {
        vast = null
    }

    override fun release() = clear()
}
