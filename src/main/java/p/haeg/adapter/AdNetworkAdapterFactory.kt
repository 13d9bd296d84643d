/*
 * Builds the data provider for a GAM banner ad. It picks a native JSON adapter or a config-driven
 * banner adapter and stores it on the params with a weak reference to the params' view. It then
 * returns a JSON or a default provider, depending on the adapter's data type.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import p.haeg.adnetwork.AdNetworkParams
import p.haeg.adnetwork.AdSdkRegistry

class AdNetworkAdapterFactory : AdapterFactory {
    override fun create(adNetworkParams: AdNetworkParams): AdDataProvider<*> {

        val adapter = if (adNetworkParams.isNative()) {
            GamNativeJsonAdapter(
                adNetworkParams.adSdk,
                AdFormat.BANNER,
                ObjectTypeHolder(AdObjectType.GAM_NATIVE_JSON)
            )
        } else {
            ConfiguredAdapter(
                AdSdkRegistry.getInstance()
                    .getConfig(AdSdk.GAM, AdFormat.BANNER) as? AdNetworkConfig2,
                adNetworkParams.adSdk,
                AdFormat.BANNER,
                AdObjectType.GAM_BANNER
            )
        }
        adNetworkParams.adapter = adapter
        adapter.setActivityRef(WeakReference(adNetworkParams.getView()))
        return when (adapter.getDataType()) {
            AdDataType.JSON -> {
                return JsonDataProvider(adNetworkParams)
            }

            else -> DefaultDataProvider(adNetworkParams)
        }
    }
}
