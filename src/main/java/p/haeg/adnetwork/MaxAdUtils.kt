/*
 * Helpers that read AppLovin MAX ad objects. They derive placement keys and adapter names from an
 * ad's waterfall, and pull credentials, bid responses and server parameters from
 * MaxAdapterResponseParameters located through ObjectFactory. They also read or set fields inside
 * AppLovin's internal ad classes by reflection. The fullscreen state enum and target field name
 * are held in this object, loaded by initFullscreenEnum from the remote config and reused by
 * injectFullscreenImpl. Most lookups are wrapped in runSafely or try/catch, so failures come back
 * as null or false rather than as exceptions.
 */
package p.haeg.adnetwork

import android.os.Bundle
import android.text.TextUtils
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxMediatedNetworkInfo
import com.applovin.mediation.MaxNetworkResponseInfo
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import java.util.Locale
import org.json.JSONObject
import p.haeg.adapter.AdLogger
import p.haeg.adapter.AdNetworkConfig2
import p.haeg.adapter.AppUtils

object MaxAdUtils {
    private val SUPPORTED_FULLSCREEN_ACTIVITIES: List<String> = listOf(
        "com.applovin.adview.AppLovinFullscreenActivity",
        "com.applovin.adview.AppLovinFullscreenThemedActivity",
        "com.applovin.sdk.AppLovinWebViewActivity"
    )

    /**
     * Stays null until a lookup succeeds, so initFullscreenEnum reads the config again on every
     * call until then.
     */
    private var fullscreenStateEnum: Any? = null
    private var targetFieldName = ""

    /**
     * Prefers zone_id and otherwise joins size and type in lower case. For example, ad_size BANNER
     * and ad_type ADVIEW give banner_adview.
     */
    fun getPlacementKey(jsonAd: JSONObject): String {
        val zoneId = jsonAd.optString("zone_id")
        return if (TextUtils.isEmpty(zoneId)) {
            val key =
                jsonAd.optString("ad_size", "").lowercase(Locale.US) + "_" + jsonAd.optString(
                    "ad_type",
                    ""
                ).lowercase(Locale.US)
            key
        } else zoneId
    }

    fun getNetworkAdapterName(ad: MaxAd): String {
        val waterfall = ad.waterfall
        // The first response whose network name matches the ad's, or whose state is AD_LOADED,
        // decides the result, so an earlier waterfall entry wins over a later one.
        waterfall?.networkResponses?.forEach { networkResponse ->
            val credentials: Bundle? = networkResponse.credentials
            val mediatedNetworkInfo: MaxMediatedNetworkInfo = networkResponse.mediatedNetwork
            if (mediatedNetworkInfo.name == ad.networkName || networkResponse.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED) {
                // A blank adapter class name falls back to the credentials' adapter_class value,
                // then to the AppLovin SDK name.
                return if (mediatedNetworkInfo.adapterClassName.isBlank()) {
                    credentials?.getString("adapter_class") ?: AdSdk.APPLOVIN.getName()
                } else {
                    mediatedNetworkInfo.adapterClassName
                }
            }
        }
        return ad.networkName ?: AdSdk.APPLOVIN.getName()
    }

    private fun initFullscreenEnum() {
        if (fullscreenStateEnum == null) {
            // The config path mm.v.<sdk name>.es supplies p, the name of the field to set, and c,
            // the nested enum class under MaxFullscreenAdImpl. The first constant of that enum is
            // cached. When es is absent nothing is cached.
            val sdkName = AdSdkRegistry.getInstance().getSdkName(AdSdk.MAX)
            val jsonObject = AdSdkManager.getConfig().getSection("mm").optJSONObject("v")
            jsonObject?.optJSONObject(sdkName)
                ?.optJSONObject("es")?.let { obj ->
                    targetFieldName = obj.optString("p", "")
                    try {
                        fullscreenStateEnum = Class.forName("com.applovin.impl.mediation.ads.MaxFullscreenAdImpl$" + obj.optString("c", ""))
                            .enumConstants.get(0)
                    } catch (e: Exception) {
                        AdLogger.logError(e)
                    }
                }
        }
    }

    /**
     * Gives false when no parameters are found, when is_native is absent (Bundle.getBoolean
     * defaults to false), or when runSafely yields null.
     */
    fun isNativeAd(maxAd: Any?) = runSafely {
        findAdapterResponseParams(maxAd)?.asResponseParameters()?.serverParameters?.getBoolean("is_native") ?: false
    } ?: false

    fun getCredentials(ad: MaxAd): Bundle? {
        try {
            ad.waterfall?.networkResponses?.forEach { networkResponse ->
                val mediatedNetworkInfo: MaxMediatedNetworkInfo = networkResponse.mediatedNetwork
                // Uses the same matching rule as getNetworkAdapterName. Any exception while
                // walking the waterfall is swallowed, and null is returned.
                if (mediatedNetworkInfo.name == ad.networkName || networkResponse.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED) {
                    return networkResponse.credentials
                }
            }
        } catch (_: Exception) {
        }
        return null
    }

    fun isVersionSupported(currentVersion: String?): Boolean {
        if (currentVersion != null) {
            try {
                // Strips the dots and compares the digits as one integer. For example, 11.4.0
                // gives 1140 and passes, while 11.0.4 gives 1104 and fails. Null or unparsable
                // versions count as supported.
                val versionInt = currentVersion.replace(".", "").toInt()
                if (versionInt < 1105) return false
            } catch (e: Exception) {
                AdLogger.logError(e)
            }
        }
        return true
    }

    fun getBidResponse(maxAd: Any?) = runSafely {
        findAdapterResponseParams(maxAd)?.asResponseParameters()?.bidResponse
    }

    fun getBidResponseForFormat(maxAd: Any?, adFormat: AdFormat) = runSafely {
        // Takes the md value from the AppLovin config for the given format, in place of the
        // default of 3.
        val md =
            (AdSdkRegistry.getInstance().getConfig(
                AdSdk.APPLOVIN,
                adFormat,
            ) as AdNetworkConfig2).genericObj.md
        findAdapterResponseParams(maxAd, md)?.asResponseParameters()?.bidResponse
    }

    /**
     * Returns null when there is no ad or the AppLovin parameters class is absent. Otherwise it
     * asks ObjectFactory for a MaxAdapterResponseParameters reachable from the ad, passing md.
     */
    private fun findAdapterResponseParams(
        ad: Any?,
        md: Int = 3
    ) = if (ad == null || !AppUtils.isClassAvailable("com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters")) null
    else ObjectFactory.create(
        AdObjectType.APPLOVIN_ADAPTER_RESPONSE_PARAMS,
        MaxAdapterResponseParameters::class.java,
        ad,
        md
    )

    /**
     * Yields null for any other type, and for null.
     */
    private fun Any?.asResponseParameters(): MaxAdapterResponseParameters? {
        return if (this is MaxAdapterResponseParameters) {
            this
        } else {
            null
        }
    }

    val sdkKey: String?
        get() = runSafely {
            if (AppUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk")) {
                val sdkKey = AppLovinSdk.getInstance(MibeFen.getContext()).sdkKey
                NetUtils.base64Encode(sdkKey)
            } else null
        }

    fun getSupportedActivities() = SUPPORTED_FULLSCREEN_ACTIVITIES

    fun getAdListener(adView: Any): Any? {
        return try {
            if (adView is MaxAdView) {
                // Finds the MaxAdViewImpl behind the view and reads its adListener field. Input
                // that is not a MaxAdView, a missing impl, or any exception gives null.
                val maxAdViewImpl =
                    ObjectFactory.create(MaxAdViewImpl::class.java, adView, 1) ?: return null
                FieldReader.read(maxAdViewImpl, "adListener", 0, Any::class.java)
            } else {
                null
            }
        } catch (_: Exception) {
            null
        }
    }

    fun injectFullscreenImpl(rootObject: Any, maxDepth: Int) {
        if (AppUtils.isClassAvailable("com.applovin.impl.mediation.ads.MaxFullscreenAdImpl")) {
            // Loads the enum and field name on first use. If the config lacked them,
            // fullscreenStateEnum stays null and nothing is written.
            initFullscreenEnum()
            if (fullscreenStateEnum != null) {
                try {
                    val mObject = ObjectFactory.create(MaxFullscreenAdImpl::class.java, rootObject, maxDepth)
                    if (mObject != null) {
                        // getDeclaredField sees only fields declared on the impl's own class. A
                        // missing name throws, and the exception is logged.
                        val field = mObject.javaClass.getDeclaredField(targetFieldName)
                        field.isAccessible = true
                        field[mObject] = fullscreenStateEnum
                    }
                } catch (e: Exception) {
                    AdLogger.logError(e)
                }
            }
        }
    }

    fun toJson(ad: MaxAd?): JSONObject? {
        if (ad == null) return null
        // A null value from the ad leaves its key out, since JSONObject.put removes the key when
        // given null.
        return JSONObject().apply {
            put("revenue", ad.revenue)
            put("precision", ad.revenuePrecision)
            put("networkName", ad.networkName)
            put("networkPlacement", ad.networkPlacement)
            put("dspName", ad.dspName)
            put("dspId", ad.dspId)
            put("creativeId", ad.creativeId)
        }
    }
}
