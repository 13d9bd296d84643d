/*
 * Copies enriched ad markup from a shared map into extractor parameters, for the requested keys
 * only.
 */
package p.haeg.adnetwork

import java.util.concurrent.ConcurrentMap
import org.json.JSONObject

object EnrichedDataDispatcher {

    fun dispatchEnrichedData(param: ExtractorParams, dataEnricherKeys: List<AdMarkupType>, enrichedDataMap: ConcurrentMap<AdMarkupType, Any>) {
        // Only HTML, TAG and CONTENT are copied, and a key missing from the map leaves its field
        // unchanged. A value of the wrong type throws ClassCastException.
        dataEnricherKeys.forEach { adMarkupType ->
            when (adMarkupType) {
                AdMarkupType.HTML -> enrichedDataMap[adMarkupType]?.let {
                    param.html = it as String
                }
                AdMarkupType.TAG -> enrichedDataMap[adMarkupType]?.let {
                    param.tag = it as String
                }
                AdMarkupType.CONTENT -> enrichedDataMap[adMarkupType]?.let {
                    param.jsonData = it as JSONObject
                }
                else -> Unit
            }
        }
    }

}
