/*
 * Rewrites an AppLovin ad's reshow delay when the ad is about to be force closed or blocked on
 * display. At construction one handler is subscribed to three bus events. The handler reads the
 * AppLovin config for this ad format and writes the configured delay under the reshow key in two
 * places: the extractor's JSON and JSON pulled from the ad object. It then calls release(), which
 * unregisters the handler and drops the bus, the ad reference and the extractor, so a completed
 * pass does not fire again.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.impl.sdk.AppLovinAdBase
import org.json.JSONObject
import java.lang.ref.WeakReference
import p.haeg.adapter.AppUtils

/**
 * eventBus, adWeakRef and extractor are nullable vars so release() can drop them; adFormat selects
 * the config and objectRefId keys the object lookups.
 */
class AdObjectController(
    private var eventBus: EventBus?,
    private var adWeakRef: WeakReference<Any>?,
    private val adFormat: AdFormat,
    private val objectRefId: AdObjectType,
    private var extractor: MetaDataExtractor<Any>?
) {

    init {
        // bound references compare equal, so release() can unregister them again
        eventBus?.register(AdEventType.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT, ::beforeAdForceClosed)
        eventBus?.register(AdEventType.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD, ::beforeAdForceClosed)
        eventBus?.register(AdEventType.BEFORE_AD_BLOCKING_ON_DISPLAY, ::beforeAdForceClosed)
    }

    /**
     * The activity argument is not read.
     */
    private fun beforeAdForceClosed(activity: Activity) {
        runSafely {
            // When the AppLovin base class is absent nothing runs, not even release(), so the
            // handler stays registered for later events.
            if (AppUtils.isClassAvailable("com.applovin.impl.sdk.AppLovinAdBase")) {
                val adNetworkConfig = AdSdkRegistry.getInstance()
                    .getConfig(AdSdk.APPLOVIN, adFormat) as? ApplovinAdNetworkConfig

                // Falls back to the literal key, and to -1 for the delay, when the config is
                // missing, is not an ApplovinAdNetworkConfig, or has no reshow details.
                val adShowKeyName =
                    adNetworkConfig?.getReshowKeyDetails()?.key ?: "ad_reshow_delay_on_app_launch_ms"

                val adShowDelayConfig =
                    adNetworkConfig?.getReshowDelayDetails()?.md?.toLong() ?: -1L

                // Only a JsonDataExtractor supplies JSON, so this step is skipped for any other
                // extractor and after release().
                val baseData =
                    (extractor as? JsonDataExtractor)?.getJsonData()
                baseData?.let { data ->
                    runSafely {
                        data.findJsonObject(
                            adShowKeyName
                        )?.let { foundInBaseData ->
                            setJsonValue(
                                foundInBaseData,
                                adShowKeyName,
                                adShowDelayConfig
                            )
                        }
                    }
                }
                // Prefers an ad object resolved through the extractor or the config, and otherwise
                // uses the raw weak-referenced ad.
                val adObject =
                    resolveAdObject(adNetworkConfig) ?: adWeakRef?.get()

                // Without reshow key details the ad object is left untouched.
                adNetworkConfig?.getReshowKeyDetails()?.let {
                    AdJsonParser.extractJson(
                        objectRefId,
                        adObject,
                        it.me,
                        it.keys,
                        8
                    )?.let { foundInAdObject ->
                        setJsonValue(foundInAdObject, adShowKeyName, adShowDelayConfig)
                    }
                }
                release()
            }
        }
    }

    /**
     * Writes valueForReset under jsonKey and keeps the stored type: a String "5000" becomes "-1"
     * for -1, while a number 5000 becomes -1L.
     */
    private fun setJsonValue(jsonDat: JSONObject?, jsonKey: String, valueForReset: Long): JSONObject? {
        jsonDat ?: return null
        // JSONObject.get throws JSONException when jsonKey is missing.
        val initialVal: Any? = jsonDat[jsonKey]
        if (initialVal is String) { //keep string values as strings
            // org.json put returns the same object, so the string branch returns here and the
            // numeric put below is skipped.
            if (jsonDat.put(jsonKey, valueForReset.toString()) != null) {
                return jsonDat
            }
        }
        jsonDat.put(jsonKey, valueForReset)
        return jsonDat
    }

    /**
     * Tries the extractor's ad object first, then builds one through ObjectFactory from the
     * weak-referenced ad as an AppLovinAdBase.
     */
    private fun resolveAdObject(adNetworkConfig: ApplovinAdNetworkConfig?) = runSafely {
        (extractor as? JsonDataExtractor)?.extractAdObject()
            ?: adNetworkConfig?.let {
                ObjectFactory.create(
                    objectRefId,
                    AppLovinAdBase::class.java,
                    adWeakRef?.get(),
                    it.getAdObjectDetails().md
                )
            }
    }

    /**
     * After the first call eventBus is null, so calling this again makes no unregister calls.
     */
    fun release() {
        eventBus?.unregister(
            AdEventType.BEFORE_AD_FORCE_CLOSED_TIME_LIMIT,
            ::beforeAdForceClosed
        )
        eventBus?.unregister(
            AdEventType.BEFORE_AD_FORCE_CLOSED_CLICK_THRESHOLD,
            ::beforeAdForceClosed
        )
        eventBus?.unregister(
            AdEventType.BEFORE_AD_BLOCKING_ON_DISPLAY,
            ::beforeAdForceClosed
        )
        adWeakRef?.clear()
        adWeakRef = null
        eventBus = null
        extractor = null
    }

}
