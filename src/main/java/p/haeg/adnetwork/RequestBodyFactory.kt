package p.haeg.adnetwork

import com.mibefen.sdk.engine.features.clickthreshold.ClickThresholdData
import org.json.JSONObject

/** The bodies of the SDK's report requests: the ad's response as its params hold it, with what the report is. */
internal object RequestBodyFactory {
    /** An ad's report: blocked (its final report), a sample, or the primary ad's HTML report. */
    @JvmStatic
    fun build(params: ExtractorParams, blocked: Boolean, sampled: Boolean, htmlRequest: Boolean): JsonConvertible =
        build(params, "report", mapOf("is_block" to blocked, "is_sample" to sampled, "is_html" to htmlRequest))

    /** A click-threshold report: the threshold an ad's clicks passed (seconds shown first, clicks) and the clicks counted. */
    @JvmStatic
    fun build(item: ClickThresholdData.ClickThresholdItem): JsonConvertible = Body(
        null, "click_threshold", mapOf(
            "min_display_time" to item.minDisplayTime, "clicks" to item.numberOfUserClicks,
            "actual_clicks" to item.actualNumberOfClicks
        )
    )

    /** A report of this type, with its own values. */
    @JvmStatic
    fun build(params: ExtractorParams, type: String, values: Map<String, Any?>): JsonConvertible = Body(params, type, values)

    private class Body(val params: ExtractorParams?, val type: String, val values: Map<String, Any?>) : JsonConvertible {
        override fun toJson(): JSONObject = (params?.toJson() ?: JSONObject()).apply {
            put("type", type)
            values.forEach { (key, value) -> put(key, value) }
        }

        override fun toString(): String = toJson().toString()
    }
}
