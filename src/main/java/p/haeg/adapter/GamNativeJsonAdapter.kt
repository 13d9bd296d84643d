package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat

/** The GAM adapter for a native ad, whose assets come as JSON. */
class GamNativeJsonAdapter(adSdk: AdSdk, adFormat: AdFormat, holder: ObjectTypeHolder) :
    ConfiguredAdapter(null, adSdk, adFormat, holder.type) {

    override fun getDataType(): AdDataType = AdDataType.JSON
}
