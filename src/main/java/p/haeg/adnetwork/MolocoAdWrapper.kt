/*
 * Wraps a Moloco ad for the banner adapter flow. The ad is held only through a weak reference, and
 * most getters forward to the MediatorExtraData and MetaDataExtractor passed in at construction.
 * When the ad finishes loading, the extractor parses markup from the referenced ad. destroy clears
 * that reference and releases both collaborators.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class MolocoAdWrapper(
    ad: Any,
    classNameList: List<String>?,
    private val adFormat: AdFormat,
    private val adData: MediatorExtraData,
    private val mediaData: MetaDataExtractor<Any>,
    eventBus: EventBus,
) : BannerAdapterBase(classNameList, eventBus) {

    init {
        // A WeakReference does not keep the ad alive, so every later use goes through
        // getAdReference and must handle its absence.
        setAdReference(WeakReference<Any>(ad))
    }

    fun unsupported(): Void? = null

    fun getAdView2Key(objectToSearch: Any?): String {
        // The extractor's advertiser domain wins when it is non-empty. Otherwise adData is asked
        // using the mediator SDK and MOLOCO, and "" is returned when that also yields null.
        return mediaData.advertiserDomain().takeIf { it.isNotEmpty() } ?: adData.advertiserDomain(
            getMediatorSdk(),
            getSdkType()
        ) ?: ""
    }

    fun getFormatInfo(): AdFormatData {
        return AdFormatData(adFormat)
    }

    override fun onAdLoaded(data: Any?) {
        // If the reference is gone, no markup is parsed and the extractor keeps its previous
        // state.
        getAdReference()?.let {
            mediaData.parseAdMarkup(it)
        }
    }

    fun getSdkType(): AdSdk {
        return AdSdk.MOLOCO
    }

    fun getMediatorSdk(): AdSdk {
        return adData.mediatorSdk
    }

    fun getFormat(): CreativeType? {
        return mediaData.creativeType
    }

    override fun getAdUnitId(): String {
        return adData.adUnitId ?: ""
    }

    fun getMediaData(): MetaDataExtractor<Any> {
        return mediaData
    }

    fun getAdView2KeyType(): String? {
        // Both this and getBidResponse return the extractor's data only when it is a String, and
        // null otherwise.
        return mediaData.getData() as? String
    }

    fun getViewHierarchyTree(): ViewGroup? {
        return adData.getAdView() as? ViewGroup
    }

    fun clearExtractor() {
        mediaData.clear()
    }

    fun getExtraInfo(): String {
        return ""
    }

    override fun destroy() {
        // The superclass is torn down first. The ad reference is then cleared and unset before
        // adData and the extractor are released.
        super.destroy()
        (getAdReference())?.clear()
        setAdReference(null)
        adData.release()
        mediaData.release()
    }

    fun getBidResponse(): String? {
        return mediaData.getData() as? String
    }
}
