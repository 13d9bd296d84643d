/*
 * Pulls a tag string out of a live ad view and parses it once into filter data. setAdView runs
 * JsonDataExtractor over the view with the search parameters from config and the stored mediator
 * and format, then reads one named value from the JSON it gets back. setTag keeps that string and
 * the parsed AdFilterData until clearState resets both.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

class AdViewHandler :
    MetaDataExtractor<Any>() {

    private val config: AdViewSearcher?
    private val mediationSdk: AdSdk
    private val adFormat: AdFormat
    private val refId: AdObjectType
    private var tag: String? = null
    private var filterResult: AdFilterData? = null

    constructor(
        config: AdViewSearcher?,
        mediationSdk: AdSdk,
        adFormat: AdFormat,
        refId: AdObjectType,
    ) : super() {
        this.config = config
        this.mediationSdk = mediationSdk
        this.adFormat = adFormat
        this.refId = refId
    }


    override fun setAdView(adView: WeakReference<Any>) {

        // Extraction runs only while no usable tag is stored, so repeated setAdView calls after a
        // non-blank tag are no-ops.
        if (tag == null || tag?.isBlank() == true) {
            if (config == null) return
            val adView = adView.get()
            if (adView != null) {
                val searchParams = config.getAdNetworksDetails()
                if (searchParams != null) {
                    val keyValueObject: JSONObject? =
                        JsonDataExtractor.extract(
                            refId,
                            adView,
                            searchParams.getMe(),
                            searchParams.getKeys(),
                            searchParams.getActualMd(
                                mediationSdk,
                                adFormat,
                            )
                        )
                    // optString yields an empty string when the key is absent, which leaves the
                    // tag blank so a later setAdView tries again.
                    tag = keyValueObject?.optString(searchParams.getValue())
                }
                // Runs even when no search parameters exist, passing on whatever tag is currently
                // stored, possibly null.
                setTag(tag)
            }
        }

    }


    override fun prepare() {}
    override fun getData(): Nothing? {
        return null
    }

    override fun getTag(): String? {
        return tag
    }

    override fun getAdContent(): String {
        return ""
    }

    override fun getAdFilterData(): AdFilterData? {
        return filterResult
    }

    /**
     * Resetting both fields lets the next setAdView extract again and lets setTag parse again.
     */
    override fun clearState() {
        tag = null
        filterResult = null
    }

    override fun setTag(value: String?) {
        // Only the first setTag after construction or clearState is parsed; later calls change
        // neither the filter data nor the base tag.
        if (filterResult != null) return
        super.setTag(value)
        filterResult = AdTagParser.parseAdTag(value)
    }
}
