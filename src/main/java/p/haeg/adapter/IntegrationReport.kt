/*
 * Turns what the integration dashboard showed into one JSON object: the mediation, launch count,
 * timestamp, device and app blocks, then each section in list order with its rows as an array.
 */
package p.haeg.adapter

import android.content.Context
import com.mibefen.sdk.engine.AdSdk
import org.json.JSONArray
import org.json.JSONObject
import p.haeg.adnetwork.AppInfo

/** What the integration dashboard showed, with the device, the app and how often the dashboard was opened. */
internal class IntegrationReport(
    private val adSdk: AdSdk?,
    private val launchCount: Int,
    private val timestamp: String,
    private val device: DeviceInfoModel,
    private val app: AppInfo,
    private val sections: List<DashboardSection>
) {
    /**
     * The Context is needed because section titles are UiText and each row resolves its own text
     * through it.
     */
    fun toJson(context: Context): JSONObject = JSONObject().apply {
        // With a null adSdk the value is null, so org.json leaves the "mediation" key out.
        put("mediation", adSdk?.getName())
        put("launch_count", launchCount)
        put("timestamp", timestamp)
        put("device", JSONObject().put("model", device.model).put("os_version", device.osVersion))
        put("app", JSONObject().put("version", app.version).put("build", app.build))
        put("sections", JSONArray().apply {
            sections.forEach { section ->
                put(JSONObject().apply {
                    put("title", section.title.resolve(context))
                    // The section type is written as its enum constant name.
                    put("type", section.type.name)
                    put("content", JSONArray().apply { section.content.forEach { put(it.toJson(context)) } })
                })
            }
        })
    }
}
