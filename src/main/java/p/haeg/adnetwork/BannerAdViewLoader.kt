package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat
import com.unity3d.mediation.LevelPlayAdInfo
import java.lang.ref.WeakReference

/**
 * The ironSource / LevelPlay banner's meta-data, read on start from the banner view the mediator handed over: the
 * loaded ad's LevelPlayAdInfo and its creative id, looked for as deep as the network's banner config says.
 */
internal class BannerAdViewLoader(
    private val config: BannerAdConfig,
    val adUnitId: String,
    val adFormat: AdFormat,
    val adNetworkName: String?,
) : MetaDataExtractor<Any>() {

    private var adView: WeakReference<Any>? = null
    private var creativeId: String? = null

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        this.adView = adView
    }

    override fun start() {
        creativeId = ObjectFactory.create(LevelPlayAdInfo::class.java, adView?.get(), config.cidConfig.md)?.getCreativeId()
    }

    override fun getCreativeId(): String = creativeId ?: ""

    override fun release() {
        adView?.clear()
    }
}
