/*
 * Prepares a Chartboost ad for loading. For AdMob, GAM, AdMost, Gravite and MAX mediation it wraps
 * the ad with ChartboostAdHelper; for any other mediator it passes the ad through. The rewarded
 * Chartboost config is read from the registry on every access, and the callback adapter comes from
 * ChartboostCallbackFactory.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class ChartboostAdWrapper (
    val adNetworkParams: MediationAdSession
) : AdLoaderBase () {

    override fun getParams(): MediationAdSession = adNetworkParams

    override fun createParams(): AdDataBundle? = null

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                ChartboostAdHelper.createChartboostAd(adNetworkParams.ad, chartboostConfig?.config?.md)
            }
            AdSdk.MAX -> {
                getFallbackAd()
            }
            else -> adNetworkParams.ad
        }
    }

    /**
     * Before wrapping, it marks the session: a MAX bid response sets destroyed to true and stores
     * the response as payload, while no response sets destroyed to false and clears payload.
     */
    private fun getFallbackAd(): Any? {
        MaxAdUtils.getBidResponse(adNetworkParams.ad)?.let {
            adNetworkParams.destroyed = true
            adNetworkParams.payload = it
        } ?: run {
            adNetworkParams.destroyed = false
            adNetworkParams.payload = null
        }
        return ChartboostAdHelper.createChartboostAd(adNetworkParams.ad, chartboostConfig?.config?.md)
    }

    private val chartboostConfig: ChartboostPlayer?
        get() = AdSdkRegistry.getInstance().getConfig(AdSdk.CHARTBOOST, AdFormat.REWARDED)?.let {
            it as? ChartboostPlayer
        }

    override fun createAdapter(): AdNetworkListener {
        return ChartboostCallbackFactory().create(adNetworkParams)
    }
}
