package p.haeg.adnetwork

import org.json.JSONObject

/**
 * A meta-data extractor that reads an ad as JSON (AdObjectController asks it before the ad object): the JSON it read
 * and the network's ad object it found it in.
 */
interface JsonDataExtractor {
    fun getJsonData(): JSONObject?

    fun extractAdObject(): Any?
}
