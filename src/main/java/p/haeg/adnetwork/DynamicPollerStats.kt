/*
 * Keeps a rolling window of polling durations, capped by the registry's limit, and averages it. It
 * also round-trips the list through JSON under the key polling_durations.
 */
package p.haeg.adnetwork

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class DynamicPollerStats(
    val polling_durations: MutableList<Long> = mutableListOf(),
) : JsonWritable {

    companion object : JsonMapper<DynamicPollerStats> {
        override fun fromJSONObject(jsonObject: JSONObject): DynamicPollerStats {
            jsonObject ?: return DynamicPollerStats()

            val durations = jsonObject.optJSONArray("polling_durations")
                ?: return DynamicPollerStats()

            val pollingDurations = mutableListOf<Long>()
            // A non-numeric entry stops the loop at that index, and the values read before it are
            // kept. For example, [5, "x", 7] gives [5].
            try {
                for (i in 0..<durations.length()) {
                    pollingDurations.add(durations.getLong(i))
                }
            } catch (_: JSONException) {
            }

            return DynamicPollerStats(pollingDurations)
        }
    }

    /**
     * One element is removed per add, so the size never grows past its prior length once over the
     * limit. With a limit of 3, [1,2,3] plus 4 becomes [2,3,4].
     */
    fun addDuration(duration: Long) {
        polling_durations.add(duration)
        if (polling_durations.size > AdSdkRegistry.getInstance().getPollingDurationsLimit()) {
            polling_durations.removeFirst()
        }
    }

    fun getAverageDuration(defaultDuration: Long): Long {
        if (polling_durations.isEmpty()) return defaultDuration
        // The double average is truncated toward zero: [1, 2] averages 1.5 and returns 1.
        return polling_durations.average().toLong()
    }

    override fun toJSON(): JSONObject {
        return JSONObject().put("polling_durations", JSONArray(polling_durations))
    }
}
