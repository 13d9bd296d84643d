/*
 * Parses the player settings for one ad format out of a config JSON and serves them per owner. The
 * constructor reads jsonObject[adFormat]["player"] and stores one parsed, set-up details object
 * per key. Lookups pick the entry for the owner's config name, else the first stored one, and
 * always return a RefPlayerConfigBase, a default instance when nothing matches.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.adformat.AdDataType
import org.json.JSONObject
import p.haeg.adapter.AdLogger

public open class PlayerConfigHolder(jsonObject: JSONObject?, val adFormat: String) {

    /**
     * Insertion-ordered, since mutableMapOf is a LinkedHashMap, so the fallback in
     * findPlayerConfig uses the first key parsed; values may be null.
     */
    private val playerConfigs = mutableMapOf<String, RefPlayerConfigAdNetworksDetails?>()

    init {
        jsonObject?.optJSONObject(adFormat)?.let { rewardedConfig ->
            rewardedConfig.optJSONObject("player")?.let { playerJson ->
                try {
                    val keysList = playerJson.keys().asSequence().toList()
                    when {
                        // A player object whose only key is "base" is one shared config: the whole
                        // object is parsed and stored under "none".
                        keysList.size == 1 && keysList.contains("base") -> {
                            playerConfigs["none"] = parseDetails(playerJson)
                        }

                        else -> {
                            // One config per owner, keyed by the owner's config name
                            playerJson.keys().forEach { key ->
                                playerConfigs[key] = parseDetails(playerJson.optJSONObject(key))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure is logged, and entries stored before it stay in the map.
                    AdLogger.logException(e)
                }
            }
        }
    }

    private fun parseDetails(playerJsonDetails: JSONObject?): RefPlayerConfigAdNetworksDetails? {
        // setup runs on each parsed details object before it is stored.
        return RefPlayerConfigAdNetworksDetails.fromJSONObject(playerJsonDetails).also {
            it?.setup()
        }
    }

    fun findPlayerConfig(
        adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase {
        // A key that exists but maps to null yields the default config, not the fallback.
        return if (playerConfigs.containsKey(playerConfigOwner.configName)) {
            playerConfigs[playerConfigOwner.configName]?.getPlayerConfig(adDataType)
        } else {
            // Falls back to the first stored config
            playerConfigs.values.firstOrNull()?.getPlayerConfig(adDataType)
        } ?: RefPlayerConfigBase()
    }

    /**
     * Same lookup with the AD owner.
     */
    fun getPlayerConfig(adDataType: AdDataType): RefPlayerConfigBase {
        return findPlayerConfig(adDataType, PlayerConfigOwner.AD)
    }
}
