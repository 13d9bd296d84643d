package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.adnetwork.NetworkAdapterFactory
import p.haeg.adnetwork.AdNetworkListener
import p.haeg.adnetwork.AdSdkRegistry
import p.haeg.adnetwork.BigoAdData
import p.haeg.adnetwork.BigoAdObject
import p.haeg.adnetwork.BigoDataObjectTypes
import p.haeg.adnetwork.BigoRewardedAd
import p.haeg.adnetwork.BigoVastRewardedAd
import p.haeg.adnetwork.MediationAdSession
import java.lang.ref.WeakReference

internal class BigoAdapterFactory : NetworkAdapterFactory {

    override fun createAdapter(adNetworkParams: MediationAdSession): AdNetworkListener {
        val adapterProvider = AdSdkRegistry.getInstance()
        val config =
            adapterProvider.getConfig(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoAdObject

        // Direct loading attaches the network ad object (a mediator's BigoMediationAdData needs a mediator's ad
        // object, and the SDK's entry hands the network's own ad).
        val directAdapter = BigoAdData(
                AdFormat.REWARDED,
                config,
                BigoDataObjectTypes(AdObjectType.BIGO_REWARDED_DATA, AdObjectType.BIGO_REWARDED_DATA)
            )
        val adapter = directAdapter
        directAdapter.parseAdMarkup(WeakReference(adNetworkParams.ad))

        // Set before any adapter is built, so every adapter below can read it.
        adNetworkParams.metaDataExtractor = adapter

        // VAST gets its dedicated adapter, and any other type falls back to the default.
        return when (adapter.dataType) {
            AdDataType.VAST -> BigoVastRewardedAd(adNetworkParams)
            else -> BigoRewardedAd(adNetworkParams)
        }
    }
}
