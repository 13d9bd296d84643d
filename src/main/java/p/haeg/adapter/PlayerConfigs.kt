/*
 * Parses, once in the constructor, the player object found under the ad format's key in a JSON
 * config into a map from owner name to player details. Lookups then pick the owner's entry, fall
 * back to the first entry, and finally to a default RefPlayerConfigBase. The map is public and
 * mutable, so later writes change what lookups return.
 */
package p.haeg.adapter

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.adformat.AdDataType
import org.json.JSONObject

open class PlayerConfigs(jsonObject: JSONObject?, private val adFormat: String) {

    val playerConfigs: MutableMap<String, RefPlayerConfigAdNetworksDetails?> = mutableMapOf()

    init {
        // A missing or non-object format or player key leaves the map empty.
        jsonObject?.optJSONObject(adFormat)?.optJSONObject("player")?.let { playerObject ->
            try {
                val playerKeys = playerObject.keys().asSequence().toList()
                when {
                    // When the only key is base, the whole object is one config stored under none,
                    // so any owner lookup falls through to that single entry.
                    playerKeys.size == 1 && playerKeys.contains("base") -> {
                        val playerDetailsObject = parseDetails(playerObject)
                        playerConfigs["none"] = playerDetailsObject
                    }

                    else -> {
                        // Each top-level key names an owner; a value that is not an object reaches
                        // parseDetails as null.
                        playerObject.keys().forEach {
                            val playerDetailsObject = parseDetails(playerObject.optJSONObject(it))
                            playerConfigs[it] = playerDetailsObject
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure part-way through keeps the entries already added and is only logged.
                AdLogger.logException(e)
            }
        }
    }

    /**
     * setup() runs on each parsed details object before it is stored.
     */
    fun parseDetails(playerJsonDetails: JSONObject?): RefPlayerConfigAdNetworksDetails? =
        RefPlayerConfigAdNetworksDetails.fromJSONObject(playerJsonDetails)?.apply { setup() }

    /**
     * If the owner's key exists but its value is null, the result is the default and the first
     * entry is not tried.
     */
    fun findPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase = if (playerConfigs.containsKey(playerConfigOwner.configName)) {
        playerConfigs[playerConfigOwner.configName]?.getPlayerConfig(adDataType)
    } else {
        // mutableMapOf keeps insertion order, so the first key in the JSON wins here.
        playerConfigs.values.firstOrNull()?.getPlayerConfig(adDataType)
    } ?: RefPlayerConfigBase()

    fun getAdFormat(): String = adFormat

    fun getPlayerConfig(adDataType: AdDataType): RefPlayerConfigBase =
        findPlayerConfig(adDataType, PlayerConfigOwner.AD)

}
