/*
 * Extracts an ad's content from a bid-response JSON string by following paths that an
 * AdConfigSource supplies. parseAdData hands off to ParserHelper.parseBidResponse. That method
 * walks from the root object to the child named by bidConfig().reg, then to its array
 * bidConfig().key, then to the element at index bidConfig().ml, and finally to that element's
 * extension array. Inside the array it looks for the item that matches the contentConfig() paths.
 * The content found is Base64-decoded when it can be, and any exception during the walk yields a
 * result built from null alone.
 */
package p.haeg.adnetwork

import android.util.Base64
import com.mibefen.sdk.engine.adformat.AdDataType
import org.json.JSONObject
import p.haeg.adapter.AdLogger
import java.nio.charset.StandardCharsets

interface AdDataParser {

    /** The ad's content in a bid response, where [adConfigSource] says it lies. */
    fun parseAdData(bidResponse: String, adConfigSource: AdConfigSource): YandexExtractionResult =
        ParserHelper.parseBidResponse(this, bidResponse, adConfigSource)

    class ParserHelper {
        companion object {
            fun parseBidResponse(adDataParser: AdDataParser, bidResponse: String, adConfigSource: AdConfigSource): YandexExtractionResult {
                try {
                    var adDataType = AdDataType.UNKNOWN
                    // Both paths are "first:second" pairs; a missing separator fails the whole parse
                    val regKey = adConfigSource.contentConfig().reg?.split(":")
                    val reg = regKey?.get(0) ?: ""
                    val regKeyField = regKey?.get(1) ?: ""
                    val rawKey = adConfigSource.contentConfig().rawCidRawData?.split(":")
                    val rawFields = rawKey?.get(0) ?: ""
                    val rawField = rawKey?.get(1) ?: ""

                    val rootObject = JSONObject(bidResponse)
                    val childObject = rootObject.optJSONObject(adConfigSource.bidConfig().reg)
                    val adArray = childObject?.optJSONArray(adConfigSource.bidConfig().key)
                    // ml must be non-null and numeric, or the outer catch returns the empty
                    // result. An index outside the array gives a null element, so id becomes ""
                    // and the loop below never runs.
                    val arrayElementObject = adArray?.optJSONObject(adConfigSource.bidConfig().ml!!.toInt())

                    val id = arrayElementObject?.optString("id") ?: ""
                    var pageContentString: String? = null
                    var pageContent: JSONObject? = null

                    val ext = arrayElementObject?.optJSONArray(adConfigSource.bidConfig().rawCidRawData)
                    // When the element or its extension array is missing, the result keeps null
                    // content, type UNKNOWN and whatever id was read.
                    if (arrayElementObject != null && ext != null) for (i in 0 until ext.length()) {
                        try {
                            val item = ext.optJSONObject(i)
                            // Example: with reg "a:b" and rawCidRawData "x:y", the item
                            // {"x":"a","y":{"b":{K:"..."}}} matches, and content is the value
                            // under K, where K is contentConfig().key.
                            if (item?.optString(rawFields).equals(reg)) {
                                val content = item?.optJSONObject(rawField)
                                    ?.optJSONObject(regKeyField)?.optString(adConfigSource.contentConfig().key)
                                    ?: item?.optJSONObject(rawField)?.optJSONObject(regKeyField)?.optString(adConfigSource.contentConfig().key)
                                try {
                                    // The decoded bytes are read as UTF-8 text.
                                    pageContentString = Base64.decode(content, Base64.DEFAULT).toString(StandardCharsets.UTF_8)
                                } catch (e: IllegalArgumentException) {
                                    // Not Base64: keep the raw value
                                    pageContentString = content
                                }
                                // A matching item skips the JSON fallback below.
                                continue
                            }
                        } catch (e: Exception) {
                            // Errors inside one item are logged and the loop goes on to the
                            // fallback check and the next item.
                            AdLogger.logException(e)
                        }

                        // A non-matching item seen before any content is found parses the whole
                        // response as JSON and sets the type to JSON. A later matching item still
                        // fills pageContentString, so both values can end up set.
                        if (pageContentString == null) {
                            pageContent = JSONObject(bidResponse)
                            adDataType = AdDataType.JSON
                        }
                    }
                    return YandexExtractionResult(pageContent, null, pageContentString, CreativeType.UNKNOWN, adDataType, id)
                } catch (e: Exception) {
                    AdLogger.logException(e)
                    return YandexExtractionResult(null)
                }
            }
        }
    }
}
