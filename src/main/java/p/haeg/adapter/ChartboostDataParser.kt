package p.haeg.adapter

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adnetwork.ChartboostPlayer
import p.haeg.adnetwork.JsonAdHolder

/**
 * Reads the JSON of a Chartboost rewarded ad that renders from data, as Meta's JsonAdHolder reads Meta's: found in the
 * ad where the Chartboost config says ([ChartboostPlayer.jsonConfig]), with its creative id ("ct"). None found leaves
 * the type unknown (the ad renders from markup).
 */
class ChartboostDataParser(private val config: ChartboostPlayer) :
    JsonAdHolder(AdSdk.CHARTBOOST, AdFormat.REWARDED, AdObjectType.CHARTBOOST_FULL_SCREEN_AD) {

    override fun jsonConfig(): RefJsonConfigAdNetworksDetails = config.jsonConfig
}
