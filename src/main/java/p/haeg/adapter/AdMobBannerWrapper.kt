package p.haeg.adapter

import com.mibefen.sdk.engine.adformat.AdDataType
import p.haeg.adnetwork.AdEventType
import p.haeg.adnetwork.MediatorExtraData
import p.haeg.adnetwork.MetaDataExtractor
import java.lang.ref.WeakReference

/**
 * What AdMobBannerAdapter keeps of the AdMob banner it follows: the banner view (held weakly), its mediator data,
 * the meta-data the session read of the ad, and, while the ad's features run, the ad's data type still to be told
 * to them (posted once, before the ad's JSON is read).
 */
class AdMobBannerWrapper(
    adView: Any?,
    private val mediatorExtraData: MediatorExtraData,
    enabled: Boolean,
    private val adData: MetaDataExtractor<*>
) {
    private val adViewRef = WeakReference(adView)
    private var pendingEvent: Pair<AdEventType, AdDataType>? =
        if (enabled) Pair(AdEventType.ON_AD_TYPE_EXTRACTED, adData.dataType) else null

    fun getAdData(): MetaDataExtractor<*> = adData

    /** The event not yet posted, once: null afterwards. */
    fun getPendingEvent(): Pair<AdEventType, AdDataType>? = pendingEvent.also { pendingEvent = null }
}
