/*
 * Wraps a Moloco native ad behind the mediated ad view interface. Identity values come from the
 * mediator's extra data, while the format name and search key come from the metadata extractor.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class MolocoAd(
    private val mediatorData: MediatorExtraData,
    extractor: MetaDataExtractor<*>
) : BaseMediatedAdView() {

    override val adType get() = AdCallback.NATIVE_AD
    override val network: AdSdk get() = AdSdk.MOLOCO
    override val mediatorSdk: AdSdk get() = mediatorData.getMediatorSdk()

    /**
     * The argument is ignored; the key always comes from the extractor.
     */
    override fun searchKey(objectToSearch: Any?): String? = extractor.getSearchKey()
    override val adUnitId: String get() = mediatorData.getAdUnitId()
    override val placement get() = mediatorData.getPlacementId()
    override val extractor: MetaDataExtractor<*> = extractor
    override val adSlot get() = mediatorData.getAdSlot(AdFormat.NATIVE)
    override val adFormatName get() = extractor.getFormatName()

    /**
     * clear and onAdLoaded do nothing; only release acts, by freeing the extractor's resources.
     */
    override fun clear() {

    }

    override fun onAdLoaded(mediator: Any?) {
    }

    override fun release() {
        extractor.releaseResources()
    }
}
