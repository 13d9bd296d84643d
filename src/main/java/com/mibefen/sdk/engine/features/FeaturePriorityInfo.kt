/*
 * Holds three integer priorities, defaulting to 0, 1 and 2, and builds them from a JSON object
 * through the companion deserializer.
 */
package com.mibefen.sdk.engine.features

import org.json.JSONObject
import p.haeg.adapter.JsonDeserializer

internal data class FeaturePriorityInfo(
    val byCode: Int = 0,
    val byPui: Int = 1,
    val byABTesting: Int = 2
) {
    internal companion object : JsonDeserializer<FeaturePriorityInfo> {

        @JvmStatic
        override fun fromJSONObject(jsonObject: JSONObject?): FeaturePriorityInfo {
            return FeaturePriorityInfo(
                byCode = jsonObject?.optInt("c", 0) ?: 0,
                byPui = jsonObject?.optInt("pui", 1) ?: 1,
                byABTesting = jsonObject?.optInt("abt", 2) ?: 2
            )
        }
    }
}
