package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * A Pangle full-screen ad's meta-data (the data source of its ad unit): the ad's JSON where the format's config
 * ([rawData]) says, its "data" first and its "alt_data" when that finds none.
 */
class PangleDataSource(
    private val rawData: PangleAdConfig,
    private val dataSource: AdObjectType,
    private val altDataSource: AdObjectType,
    val adFormat: AdFormat
) : MetaDataExtractor<Any>() {
    private var json: JSONObject? = null

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        val ad = adView.get() ?: return
        json = AdJsonParser.extractJson(dataSource, ad, rawData.data.me, rawData.data.keys, rawData.data.md)
            ?: AdJsonParser.extractJson(
                altDataSource, ad, rawData.alternativeData.me, rawData.alternativeData.keys, rawData.alternativeData.md
            )
    }

    override fun getData(): JSONObject? = json

    override fun release() {
        json = null
    }
}
