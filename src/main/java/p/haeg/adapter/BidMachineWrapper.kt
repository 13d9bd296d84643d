/*
 * Builds a banner creative's JSON, creative id, target URL and media kind from an ad object, using
 * field paths from the Pangle banner config that is loaded at construction and on refresh.
 * parseAdMarkup tries the primary data path first, then the decrypted bid markup from the AdSlot,
 * then the alternative data path. Each source gets an image-mode check that can mark it as video.
 * Results are cached until both the id and the JSON are set. release drops the JSON but keeps the
 * id, so the next parse extracts again.
 */
package p.haeg.adapter

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.component.embedapplog.PangleEncryptManager
import com.bytedance.sdk.openadsdk.AdSlot
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import p.haeg.adnetwork.AdCallback
import p.haeg.adnetwork.AdJsonParser
import p.haeg.adnetwork.AdSdkRegistry
import p.haeg.adnetwork.PangleAdConfig
import p.haeg.adnetwork.CreativeType
import p.haeg.adnetwork.MetaDataExtractor
import p.haeg.adnetwork.ObjectFactory
import p.haeg.adnetwork.TikTokActivityNames
import p.haeg.adnetwork.runSafely

class BidMachineWrapper(private val scope: CoroutineScope) : MetaDataExtractor<Any>() {

    /**
     * Set by loadConfig in init, so parseAdMarkup can use it right after construction.
     */
    private lateinit var config: PangleAdConfig
    private var creativeId: String = ""
    private var creativeJson: JSONObject? = null
    private var adType = AdCallback.NATIVE_BANNER_AD
    private var mediaType = CreativeType.NORMAL

    private var pendingRequest: DynamicPoller<*>? = null

    init {
        loadConfig()
    }

    override fun parseAdMarkup(adView: WeakReference<Any>) {
        val adRef = adView.get() ?: return
        // Both the id and the JSON must be present to skip; if either is missing, everything is
        // extracted again.
        if (!this.creativeId.isBlank() && this.creativeJson != null) {
            return
        }
        // WebViews are not parsed here.
        if (adRef is WebView) return
        this.creativeJson = fetchPrimaryData(adRef) ?: parseBidAdm(adRef)
        extractTargetUrl()
        // With no "creative" object this passes null, which resolveImageMode reads as mode -1.
        this.creativeJson?.optJSONObject("creative").let { resolveImageMode(it) }

        // The alternative data is tried last and does not go through extractTargetUrl, so it gets
        // no "target_url" from this method.
        if (this.creativeJson == null) {
            fallbackCreative(adRef)
        }

        // The id is read from the ad object whichever data source won, and a null or empty result
        // is stored as "".
        val id = AdJsonParser.extractJson(
            AdObjectType.PANGLE_JSON_BANNER_CREATIVE_ID,
            adRef,
            config.creativeId.me,
            config.creativeId.keys,
            config.creativeId.md
        )?.optString(config.creativeId.key, "")
        this.creativeId = if (!id.isNullOrEmpty()) id else ""
    }

    fun refresh() {
        loadConfig()
    }

    fun fallbackCreative(view: Any) {
        val c = AdJsonParser.extractJson(
            AdObjectType.PANGLE_JSON_BANNER_DATA_ALTERNATIVE,
            view,
            config.alternativeData.me,
            config.alternativeData.keys,
            config.alternativeData.md
        )
        this.creativeJson = c
        resolveImageMode(c)
    }

    fun fetchPrimaryData(view: Any): JSONObject? {
        return AdJsonParser.extractJson(
            AdObjectType.PANGLE_JSON_BANNER_DATA,
            view,
            config.data.me,
            config.data.keys,
            config.data.md
        )
    }

    /**
     * Reads the bid markup from the AdSlot found in the view, takes its "message" and decrypts it
     * with the Pangle SDK's type-4 decryptor. The first element of the array under
     * config.dataSecond.key is wrapped as {"creative": element}, the same shape the other paths
     * give. Missing classes, blank markup, blank plaintext or an empty array return null.
     */
    fun parseBidAdm(view: Any): JSONObject? = runSafely {
        if (!AppUtils.isClassAvailable("com.bytedance.sdk.openadsdk.AdSlot")) return@runSafely null
        if (!AppUtils.isClassAvailable("com.bytedance.sdk.component.embedapplog.PangleEncryptManager")) return@runSafely null

        val slot = ObjectFactory.create(AdSlot::class.java, view, 0)
        val adm = slot?.bidAdm ?: return@runSafely null
        if (adm.isBlank()) return@runSafely null

        val parsed = JSONObject(adm).optString("message")
        // The decrypted text is the second element of the returned pair.
        val decrypted = PangleEncryptManager.decryptType4(parsed).second as String
        if (decrypted.isBlank()) return@runSafely null

        val creativeObj = JSONObject(decrypted)
        val arr = creativeObj.optJSONArray(config.dataSecond.key)
        val crtElement = arr?.optJSONObject(0) ?: return@runSafely null

        JSONObject().apply {
            put("creative", crtElement)
        }
    }

    override fun getCreativeId(): String = creativeId
    override fun adCategory(): AdCallback = adType
    override fun getCreativeType(): CreativeType = mediaType

    /**
     * With the JSON gone, the cache check in parseAdMarkup no longer passes, so the next call
     * extracts again even though the id is kept.
     */
    override fun release() {
        pendingRequest?.stop()
        pendingRequest = null
        creativeJson = null
    }

    /**
     * Prefers "target_url" from the JSON string stored in creative.dynamic_creative, and otherwise
     * uses the app object's "download_url". The chosen value is written to the root as
     * "target_url". For example, dynamic_creative "{\"target_url\":\"t\"}" stores "t". The return
     * value is not used by parseAdMarkup.
     */
    fun extractTargetUrl() = runSafely {
        val root = this.creativeJson ?: return@runSafely null
        var target: String? = null

        val crt = root.optJSONObject("creative") ?: return@runSafely null
        val dynStr = crt.optString("dynamic_creative")
        target = if (dynStr.isNotEmpty()) JSONObject(dynStr).optString("target_url") else null
        if (!target.isNullOrEmpty() && !target.isBlank()) {
            return@runSafely root.put("target_url", target)
        }

        val app = root.opt("app") as JSONObject? ?: return@runSafely null
        // optString gives "" rather than null for a missing key, so a missing download URL is
        // stored as "".
        target = app.optString("download_url") ?: return@runSafely null
        root.put("target_url", target)
        target
    }

    override fun getData(): JSONObject? = creativeJson

    /**
     * Reads the Pangle banner config again; refresh calls this so later extractions use the
     * updated paths.
     */
    fun loadConfig() {
        config = AdSdkRegistry.getInstance().getConfig(AdSdk.PANGLE, AdFormat.BANNER) as PangleAdConfig
    }

    /**
     * Image modes the helper accepts switch to VIDEO and the video ad category, and nothing
     * switches them back. A null JSON is treated as mode -1.
     */
    fun resolveImageMode(jsonData: JSONObject?) {
        runSafely {
            val imageMode = jsonData?.optInt("image_mode") ?: -1
            if (TikTokActivityNames.isSupportedImageMode(imageMode)) {
                mediaType = CreativeType.VIDEO
                adType = AdCallback.UNIFIED_NATIVE_AD_WITH_VIDEO
            }
        }
    }

}
