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
) : BannerAdapterBase(classNameList, eventBus), AdLoadedListener {

    init {
        // The ad is held weakly, so this wrapper does not keep it alive.
        setAdView(WeakReference<Any>(ad))
    }

    override fun unsupported(): Void? = null

    override fun getAdView2Key(objectToSearch: Any?): String {
        // A non-empty key from the extractor wins. Otherwise the mediator data is asked, and an
        // empty string is returned when neither has a key.
        return mediaData.getAdKey().takeIf { it.isNotEmpty() } ?: adData.findAdKey(
            getMediatorSdk(),
            getSdkType()
        ) ?: ""
    }

    override fun getFormatInfo(): FormatInfo {
        return FormatInfo(adFormat)
    }

    override fun onAdLoaded(data: Any?) {
        // Nothing is extracted once the weak reference is cleared or the ad is collected.
        getAdView()?.let {
            mediaData.extract(it)
        }
    }

    override fun getSdkType(): AdSdk {
        return AdSdk.MOLOCO
    }

    override fun getMediatorSdk(): AdSdk {
        return adData.getMediatorSdk()
    }

    override fun getFormat(): AdDataFormat? {
        return mediaData.getDataFormat()
    }

    override fun getAdUnitId(): String {
        return adData.getAdUnitId()
    }

    override fun getMediaData(): AdMediaData<Any> {
        return mediaData
    }

    override fun getAdView2KeyType(): String? {
        return mediaData.getData() as? String
    }

    override fun getViewHierarchyTree(): ViewGroup? {
        return adData.getAdView() as? ViewGroup
    }

    override fun getAdNetworkParams(): AdNetworkParams? {
        return mediaData.getNetworkParams()
    }

    override fun clearExtractor() {
        mediaData.clearData()
    }

    override fun getExtraInfo(): String {
        return ""
    }

    override fun destroy() {
        super.destroy()
        (getAdView())?.clear()
        setAdView(null)
        adData.releaseData()
        mediaData.release()
    }

    override fun getSdkVersion(): String {
        return adData.getSdkVersion()
    }

    override fun getBidResponse(): String? {
        return mediaData.getData() as? String
    }
}
