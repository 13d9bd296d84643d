/*
 * Reads metadata for one banner ad view, taking the mediation SDK, version, ad unit and dimensions
 * from MediatorExtraData. The view is held through a weak reference set at construction.
 * onAdLoaded passes the current view to the metadata extractor, and destroy drops the extractor
 * and releases the extra data.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdMobAdapter(
    adView: Any?,
    classNames: List<String>?,
    eventBus: EventBus?,
    private val adFormat: AdFormat,
    mediatorExtraData: MediatorExtraData,
    override var metaDataExtractor: MetaDataExtractor<Any>?,
    ) : BannerAdapterBase<Any>(classNames, eventBus) {

    private val extraData: MediatorExtraData = mediatorExtraData

    init {
        updateAdViewReference(WeakReference(adView))
    }

    /**
     * For the three listed mediation SDKs the passed object wins, and for all others the current
     * ad view wins; each falls back to the other when it is null.
     */
    fun resolveTarget(objectToSearch: Any?): Any? {
        val resolved = when (extraData.mediationSdk()) {
            AdSdk.LEVELPLAY,
            AdSdk.IRONSOURCE,
            AdSdk.MAX -> objectToSearch ?: currentAdView()
            else -> currentAdView() ?: objectToSearch
        }
        return resolved
    }

    /**
     * An empty or null extractor result falls back to extraData, resolved with the mediation SDK
     * and this adapter's SDK. With no mediation SDK the result is "".
     */
    override fun extractAdInfo(
        objectToSearch: Any?,
    ): String = metaDataExtractor?.extract(resolveTarget(objectToSearch))
        .takeIf { value -> !value.isNullOrEmpty() }
        ?: extraData.mediationSdk()?.let { sdk -> extraData.resolveAdInfo(sdk, adSdk) }.orEmpty()

    override val adSdk: AdSdk
        get() = AdSdk.ADMOB

    override val sdkVersion: String
        get() = extraData.sdkVersion()

    /**
     * Throws NullPointerException when the extra data has no ad unit id.
     */
    override val adUnitId: String
        get() = extraData.adUnitId()!!

    override val placementId: String? = null

    override val metaDataValue: String?
        get() = metaDataExtractor?.metaDataValue()

    override fun createAdInfo(): AdDimensions =
        extraData.adDimensions(adFormat)!!

    override fun onAdLoaded(data: Any?) {
        adViewReference()
            ?.let {
                metaDataExtractor?.setAdView(
                    it
                )
            }
    }

    override fun releaseMetaData() {
        metaDataExtractor?.destroy()
    }

    /**
     * Throws when the extra data names no mediation SDK.
     */
    override fun getSdkFromData(): AdSdk = extraData.mediationSdk()!!

    override fun getDefaultValue(): Nothing? {
        return null
    }

    override fun destroy() {
        // The base class is torn down before the extractor reference is cleared and the extra data
        // released.
        super.destroy()
        metaDataExtractor = null
        extraData.release()
    }
}
