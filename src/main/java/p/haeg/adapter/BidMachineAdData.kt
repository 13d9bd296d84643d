/*
 * Pulls a creative id, a media type and ad markup out of a BidMachine ad object held by a weak
 * reference, and serves them through the getters. resolveCreative sets the media type from the
 * auction's creative format and stores the creative id. For formats other than banner it then
 * reads the markup from the uncacheable params, and falls back to parsing the protobuf rendering
 * configuration when that gives no string. Markup that starts with an XML declaration is flagged
 * as VAST, otherwise it stays MRAID. release clears only the markup and keeps the id.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import com.explorestack.protobuf.adcom.Ad
import io.bidmachine.BidMachineAd
import io.bidmachine.CreativeFormat
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.rendering.Rendering
import java.lang.ref.WeakReference
import text.StringUtils

class BidMachineAdData(
    private val format: AdFormat,
    private val config: BidMachineDataConfig
) : AdMobConfig<Any>() {

    private var creativeId: String = ""
    private var mediaType = MediaType.HTML
    private var dataType = AdDataType.MRAID
    private var mraidSource: String? = null

    override fun resolveCreative(adView: WeakReference<Any>) {
        // A non-blank id means this instance is already resolved, so it is not read again; the
        // empty starting id lets the first call through.
        if (!StringUtils.isBlank(this.creativeId)) return
        // Returns when the BidMachine class is not in the app, because the cast below refers to
        // it.
        if (!AppUtils.isClassLoaded("io.bidmachine.BidMachineAd")) return

        (adView.get() as? BidMachineAd<*, *, *, *, *, *>)?.let {
            // Runs before the banner return, so banners also get a video media type when the
            // auction says Video.
            applyCreativeFormat(it)
            // A missing auction result or id stores "", so the next call tries again.
            this.creativeId = it.auctionResult?.creativeId ?: ""
            // Banners stop here with only the id and media type set, and mraidSource stays null.
            if (this.format == AdFormat.BANNER) return
            try {
                // The null check picks the fallback: the let block yields null when extraction,
                // its value or a String under the key is missing, and Unit once a string was
                // stored.
                if (
                    ValueExtractor.extract(
                        AdObjectType.UNCACHEABLE,
                        it,
                        this.config.uncacheableParams.key,
                        this.config.uncacheableParams.md
                    )?.value?.let { raw ->
                        this.mraidSource = (raw as? Map<*, *>)?.get(this.config.uncacheableParams.key) as? String
                        this.mraidSource?.let { src ->
                            if (StringUtils.startsWith(src, "<?xml")) dataType = AdDataType.VAST
                        }
                    } == null
                ) {
                    parseProtobufRendering(it)
                }
            } catch (e: Exception) {
                // Failures are logged, not thrown, and any fields already set are kept.
                ExceptionLogger.log(e)
            }
        }
    }

    override fun refresh() { }

    /**
     * Finds the protobuf Ad in the object (search depth 2), then its AdExtension (depth 1), and
     * parses the extension again from bytes. In each rendering phase whose first component is
     * named "mraid", that component's source becomes the markup, and later phases overwrite
     * earlier ones. For example, phases [image, mraid "<?xml…"] give that source and VAST.
     */
    fun parseProtobufRendering(ad: Any?) {
        try {
            if (!AppUtils.isClassLoaded("com.explorestack.protobuf.adcom.Ad") ||
                !AppUtils.isClassLoaded("io.bidmachine.protobuf.AdExtension")) return
            val protoAd = AdObjectLocator2.locateByType(AdObjectType.BID_MACHINE_PROTOBUF_AD, Ad::class.java, ad, 2)
            val protoExt =
                AdObjectLocator2.locateByType(AdObjectType.BID_MACHINE_PROTOBUF_AD_EXTENSION, AdExtension::class.java, protoAd, 1)
            AdExtension.parseFrom(protoExt?.toByteArray())?.renderingConfiguration?.phasesList?.forEach {
                // Only the first component of each phase is looked at.
                val component = it?.adsList?.get(0) as? Rendering.Phase.ViewComponent
                if (component?.name != null && component.name == "mraid") {
                    mraidSource = component.source
                }
            }
            // The type changes only when markup was found; otherwise dataType keeps its current
            // value, MRAID by default.
            mraidSource?.let {
                dataType =
                    when {
                        StringUtils.startsWith(it, "<?xml") -> AdDataType.VAST
                        else -> AdDataType.MRAID
                    }
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
        }
    }

    override fun getMediaType(): MediaType = mediaType
    override fun getCreativeId(): String = creativeId
    override fun getMraidSource(): String? = mraidSource
    override fun release() {
        mraidSource = null
    }

    override fun getData(): Void? = null

    fun isVast(): Boolean = dataType == AdDataType.VAST


    /**
     * Only ever switches to VIDEO and never back to HTML, so a video result stays for the life of
     * this instance.
     */
    fun applyCreativeFormat(ad: BidMachineAd<*, *, *, *, *, *>) {
        if (AppUtils.isClassLoaded("io.bidmachine.CreativeFormat")) {
            ad.auctionResult?.creativeFormat?.also {
                if (it == CreativeFormat.Video) {
                    mediaType = MediaType.VIDEO
                }
            }
        }
    }
}
