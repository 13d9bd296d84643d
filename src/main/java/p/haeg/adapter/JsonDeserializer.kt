package p.haeg.adapter

import org.json.JSONObject

/** Builds a configuration object from its JSON block; a null block gives the defaults. */
internal interface JsonDeserializer<T> {
    fun fromJSONObject(jsonObject: JSONObject?): T
}
