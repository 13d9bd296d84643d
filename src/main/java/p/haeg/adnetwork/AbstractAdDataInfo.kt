/*
 * Base WebAdData with fixed defaults: never showable, always valid and supported, unknown status
 * and data type, no filter config, and the tag ignored; subclasses override only what differs.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType

internal abstract class AbstractAdDataInfo : WebAdData {
    override fun canShow(params: AdParams?): Boolean {
        return false
    }

    override fun isValid(): Boolean {
        return true
    }

    override val adStatus: CreativeType
        get() = CreativeType.UNKNOWN

    override val adDataType: AdDataType
        get() = AdDataType.UNKNOWN

    override val adConfigData: AdFilterData?
        get() = null

    override fun isAdSupported(): Boolean {
        return true
    }

    override fun setTag(tag: String?) {
        // No implementation for this abstract Object
    }
}
