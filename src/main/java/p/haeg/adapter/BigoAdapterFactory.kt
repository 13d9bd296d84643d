package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class BigoAdapterFactory : AdapterFactory {

    override fun create(adNetworkParams: AdNetworkParams2): AdDataProvider {
        val adapterProvider = AdSdkRegistry.getInstance()
        val config =
            adapterProvider.get(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoRewardedConfig

        val adapter: AdMobConfig<*>
        // Mediation attaches the mediator's ad object, while direct loading attaches the network
        // ad object.
        if (adNetworkParams.isMediation()) {
            val mediationAdapter = BigoMediationAdData(AdFormat.REWARDED, config)
            adapter = mediationAdapter
            mediationAdapter.onAdViewAttached(WeakReference(adNetworkParams.mediatorAdObject()))
        } else {
            val directAdapter = BigoAdData(
                AdFormat.REWARDED,
                config,
                BigoAdDataSource(AdObjectType.BIGO_REWARDED_DATA)
            )
            adapter = directAdapter
            directAdapter.onAdViewAttached(WeakReference(adNetworkParams.adObject()))
        }

        // Set before any adapter is built, so every adapter below can read it.
        adNetworkParams.setAdMobConfig(adapter)

        // JSON and VAST get dedicated adapters, and any other type falls back to the default.
        return when (adapter.dataType()) {
            AdDataType.JSON -> BigoJsonAdapter(adNetworkParams)
            AdDataType.VAST -> BigoRewardedAdapter(adNetworkParams)
            else -> BigoDefaultAdapter(adNetworkParams)
        }
    }
}
