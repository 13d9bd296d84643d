/*
 * Supplies default no-op answers for the AdEventCallbacks members so subclasses override only what
 * they need: nulls for optional lookups, UNKNOWN types, and true for support and skipping.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.ViewGroup
import com.mibefen.sdk.engine.adformat.AdDataType

internal abstract class BaseMediatedAdView : AdEventCallbacks {
    override fun attach(activity: Activity) {}
    override fun getCreativeId(): String? = null
    override fun getPlacement(): String? = null
    override fun isSupported() = true
    override fun isSkippable() = true
    override fun getType() = CreativeType.UNKNOWN
    override fun getContainer(): ViewGroup? = null
    override fun getAdDataType(): AdDataType = AdDataType.UNKNOWN
    override fun setTag(tag: String) {}
    override fun getSourceName(): String? = null
    override fun getSdkInfo(): AdFilterData? = null
    override fun clear() {}
    /**
     * Defaults to false, so a subclass that does not override it claims no AdParams.
     */
    override fun canHandle(params: AdParams): Boolean = false
}
