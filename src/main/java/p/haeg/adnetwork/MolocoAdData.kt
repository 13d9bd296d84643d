package p.haeg.adnetwork

import p.haeg.adapter.AppUtils

import com.mibefen.sdk.engine.adformat.AdDataType
import com.moloco.sdk.publisher.FullscreenAd

import java.lang.ref.WeakReference

import org.json.JSONObject

internal class MolocoAdData(
    private val config: MolocoConfig?,
    private val dataRef: AdObjectType
) : MetaDataExtractor<Any>() {

    private var creativeId: String = ""

    private var dataType: AdDataType = AdDataType.MRAID
    private var formatType: CreativeType = CreativeType.HTML

    private var markup: String? = null
    private var bidResponse: JSONObject? = null

    private var adViewRef: WeakReference<Any>? = null

    /**
     * Extracts a Moloco fullscreen ad's creative from its bid response and exposes it through the
     * MetaDataExtractor getters. Parsing fetches the response string via AdFetcher with the
     * config's key and md, then reads crid and adm from the first bid of the first seatbid. Only
     * VAST or XML markup is kept, which switches the types to VAST video; any other markup is
     * dropped. release clears the references, the id and the markup so a later parse can run, but
     * dataType and formatType keep their last values.
     */
    override fun parseAdMarkup(adView: WeakReference<Any>) {
        // A non-blank id means an earlier parse read a crid, so calls are no-ops until release. An
        // empty crid lets parsing repeat.
        if (!creativeId.isBlank()) return
        if (AppUtils.isClassAvailable("com.moloco.sdk.publisher.FullscreenAd")) {
            // A view that is not a FullscreenAd yields a reference to null, so everything below is
            // skipped.
            adViewRef = WeakReference(adView.get() as? FullscreenAd)
            adViewRef?.get()?.let { fullscreenAd ->
                config?.adNetworkDetails?.let { details ->
                    AdFetcher.fetch<String>(
                        dataRef,
                        fullscreenAd,
                        details.getKey(),
                        details.getMd()
                    )?.value?.let { response ->
                        val jsonResponse = JSONObject(response)
                        // For example, {"seatbid":[{"bid":[{"crid":"c1","adm":"<VAST>"}]}]} gives
                        // creativeId c1 and markup <VAST>. optString turns missing fields into
                        // empty strings.
                        val jsonObject =
                            jsonResponse.optJSONArray("seatbid")?.getJSONObject(0)?.getJSONArray("bid")
                                ?.getJSONObject(0)
                        jsonObject?.let {
                            creativeId = it.optString("crid")
                            markup = it.optString("adm")
                        }
                        bidResponse = jsonResponse
                    }
                }

                // Only VAST markup is kept, as video data
                markup?.let {
                    // The prefix check ignores case, so "<vast" and "<?XML" both pass. An empty
                    // adm fails the check, so markup becomes null and the types stay MRAID and
                    // HTML.
                    if (it.startsWith("<VAST", true)
                        || it.startsWith("<?xml", true)
                    ) {
                        dataType = AdDataType.VAST
                        formatType = CreativeType.VIDEO
                    } else {
                        markup = null
                        return
                    }
                }
            }
        }
    }

    override fun getData(): String? = markup

    override fun getCreativeId(): String = creativeId

    override fun getDataType(): AdDataType = dataType

    override fun getCreativeType(): CreativeType = formatType

    override fun release() {
        adViewRef?.clear()
        adViewRef = null
        bidResponse = null
        creativeId = ""
        markup = null
    }

}
