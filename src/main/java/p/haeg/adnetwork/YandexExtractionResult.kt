/*
 * Holds the outputs of one extraction: JSON, tag, VAST, creative type, data type and creative id.
 * Each defaults to null or UNKNOWN.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import org.json.JSONObject

data class YandexExtractionResult(
    val json: JSONObject?,
    val tag: String? = null,
    val vast: String? = null,
    val adMediaType: CreativeType = CreativeType.UNKNOWN,
    val adDataType: AdDataType = AdDataType.UNKNOWN,
    val creativeID: String? = null,
)
