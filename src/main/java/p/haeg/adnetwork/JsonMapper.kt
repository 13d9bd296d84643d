/*
 * Contract for building objects from a JSONObject, with helpers that run a mapper over a JSON
 * string or over a JsonWritable's JSON.
 */
package p.haeg.adnetwork

import org.json.JSONException
import org.json.JSONObject

public interface JsonMapper<T> {
    public fun fromJSONObject(jsonObject: JSONObject): T

    public object JsonMapperHelper {
        /**
         * Returns null for a null or blank string and for any JSONException from parsing or
         * mapping; other exceptions from the mapper reach the caller.
         */
        fun <T> parseJsonString(mapper: JsonMapper<T>, jsonString: String?): T? {
            return jsonString?.let {
                if (!it.isBlank()) {
                    try {
                        val jsonObject = JSONObject(it)
                        mapper.fromJSONObject(jsonObject)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
            }
        }

        fun <T> parseWrapper(mapper: JsonMapper<T>, holder: JsonWritable): T {
            return mapper.fromJSONObject(holder.toJSON())
        }
    }
}
