package p.haeg.adapter

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.component.embedapplog.PangleEncryptManager
import com.bytedance.sdk.openadsdk.AdSlot
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import text.StringUtils

class BidMachineWrapper(private val scope: CoroutineScope) : AdMobConfig<Any?>() {

    private lateinit var config: BidMachineConfig
    private var creativeId: String = ""
    private var creativeJson: JSONObject? = null
    private var adType = AdNetworkData.NATIVE_BANNER_AD
    private var mediaType = MediaType.NORMAL

    private var pendingRequest: DynamicPoller<*>? = null

    init {
        loadConfig()
    }

    /**
     * Returns early once both a non-blank id and creative JSON are cached. release clears only the
     * JSON, which lets a later call resolve again.
     */
    override fun resolveCreative(adView: WeakReference<Any>) {
        val adRef = adView.get() ?: return
        if (!StringUtils.isBlank(this.creativeId) && this.creativeJson != null) {
            return
        }
        // Resolution is skipped when the view is a WebView.
        if (adRef is WebView) return
        // Primary data wins. The decrypted bid adm is tried only when primary extraction returns
        // null.
        this.creativeJson = fetchPrimaryData(adRef) ?: parseBidAdm(adRef)
        // This must follow the assignment above because it reads creativeJson and writes
        // target_url into it.
        extractTargetUrl()
        this.creativeJson?.optJSONObject("creative").let { resolveImageMode(it) }

        // This is the last resort. It overwrites creativeJson even with null and re-evaluates the
        // image mode.
        if (this.creativeJson == null) {
            fallbackCreative(adRef)
        }

        val id = JsonExtractor.extract(
            key = AdObjectType.PANGLE_JSON_BANNER_CREATIVE_ID,
            node = adRef,
            me = config.creativeIdParams.me,
            keys = config.creativeIdParams.keys,
            md = config.creativeIdParams.md
        )?.optString(config.creativeIdParams.value, "")
        // Missing or empty ids are stored as "", so the early-return check above keeps retrying.
        this.creativeId = if (!id.isNullOrEmpty()) id else ""
    }

    override fun refresh() {
        loadConfig()
    }

    fun fallbackCreative(view: Any) {
        val c = JsonExtractor.extract(
            key = AdObjectType.PANGLE_JSON_BANNER_DATA_ALTERNATIVE,
            node = view,
            me = config.alternativeDataParams.me,
            keys = config.alternativeDataParams.keys,
            md = config.alternativeDataParams.md
        )
        this.creativeJson = c
        resolveImageMode(c)
    }

    fun fetchPrimaryData(view: Any): JSONObject? {
        return JsonExtractor.extract(
            key = AdObjectType.PANGLE_JSON_BANNER_DATA,
            node = view,
            me = config.bannerDataParams.me,
            keys = config.bannerDataParams.keys,
            md = config.bannerDataParams.md
        )
    }

    fun parseBidAdm(view: Any): JSONObject? = BiddingHelper.runSafely {
        // Both Pangle classes are checked first, so a missing SDK yields null instead of a
        // class-loading error.
        if (!AppUtils.isClassLoaded("com.bytedance.sdk.openadsdk.AdSlot")) return@runSafely null
        if (!AppUtils.isClassLoaded("com.bytedance.sdk.component.embedapplog.PangleEncryptManager")) return@runSafely null

        val slot = AdObjectLocator2.locate(AdSlot::class.java, view, 0)
        val adm = slot?.bidAdm ?: return@runSafely null
        if (StringUtils.isBlank(adm)) return@runSafely null

        val parsed = JSONObject(adm).optString("message")
        val decrypted = PangleEncryptManager.decryptType4(parsed).second as String
        if (StringUtils.isBlank(decrypted)) return@runSafely null

        val creativeObj = JSONObject(decrypted)
        val arr = creativeObj.optJSONArray(config.bidAdmParams.key)
        // Only the first element of the configured array is kept. It is wrapped as {"creative":
        // ...} to match the shape the other paths produce.
        val crtElement = arr?.optJSONObject(0) ?: return@runSafely null

        JSONObject().apply {
            put("creative", crtElement)
        }
    }

    override fun getCreativeId(): String = creativeId
    override fun getAdType(): AdNetworkData = adType
    override fun getMediaType(): MediaType = mediaType

    override fun release() {
        // The poller is stopped before the reference is dropped.
        pendingRequest?.stop()
        pendingRequest = null
        creativeJson = null
    }

    fun extractTargetUrl() = BiddingHelper.runSafely {
        val root = this.creativeJson ?: return@runSafely null
        var target: String? = null

        val crt = root.optJSONObject("creative") ?: return@runSafely null
        val dynStr = crt.optString("dynamic_creative") ?: return@runSafely null
        target = JSONObject(dynStr).optString("target_url")
        if (!target.isNullOrEmpty() && !StringUtils.isBlank(target)) {
            return@runSafely root.put("target_url", target)
        }

        // The app download URL is used only when the dynamic creative has no non-blank target_url.
        val app = BiddingHelper.optValue(root, "app") as JSONObject? ?: return@runSafely null
        target = app.optString("download_url") ?: return@runSafely null
        root.put("target_url", target)
        target
    }

    override fun getData(): JSONObject? = creativeJson

    fun loadConfig() {
        // Throws ClassCastException if the registry returns a different config type.
        config = NdRegistry.getInstance().getConfig(AdSdk.PANGLE, AdFormat.BANNER) as BidMachineConfig
    }

    fun resolveImageMode(jsonData: JSONObject?) {
        BiddingHelper.runSafely {
            val imageMode = jsonData?.optInt("image_mode") ?: -1
            // This only ever switches to video. Nothing resets mediaType or adType afterwards.
            if (ImageModeChecker.isValid(imageMode)) {
                mediaType = MediaType.VIDEO
                adType = AdNetworkData.UNIFIED_NATIVE_AD_WITH_VIDEO
            }
        }
    }

}
