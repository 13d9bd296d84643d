package p.haeg.adnetwork

import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import p.haeg.adapter.PlayerConfigs

/**
 * The base of an ad's player extractors and muters (the player feature's observers): the parameters they were made with and the player config the
 * network's registered config gives for the ad's data type and owner (a default one when the network has none).
 */
abstract class PlayerAdapterBase(private val params: PlayerParams) : AdLifecycleObserver {

    fun playerConfig(): RefPlayerConfigBase =
        when (val config = AdSdkRegistry.getInstance().getConfig(params.adSdk, params.adFormat)) {
            is PlayerConfigHolder -> config.findPlayerConfig(params.adDataType, params.playerConfigOwner)
            is PlayerConfigs -> config.findPlayerConfig(params.adDataType, params.playerConfigOwner)
            else -> RefPlayerConfigBase()
        }
}
