/*
 * Enriches native ad content JSON in two steps, which run as one lambda handed to the base
 * enricher. First, for native video, it keeps a single click action, preferring the configured
 * click type. If the VAST XML has no ClickThrough, it writes that action's url into the XML as
 * one. Second, when a click url pattern is configured, any click action whose url fails
 * nativeMatcher.k gets a store url built from its app package id. Both steps change the JSON in
 * place and log errors instead of throwing them.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import kotlinx.coroutines.CoroutineDispatcher

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NativeDataEnricher(coroutineDispatcher: CoroutineDispatcher = el.a1_2.a()) :
    BaseDataEnricher(coroutineDispatcher), AdExtras {

    /**
     * Read once when the enricher is built; the cast throws if the registry holds another type for
     * GAM native.
     */
    private val nativeConfig = AdSdkRegistry.getInstance()
        .getConfig(AdSdk.GAM, AdFormat.NATIVE) as GamNativeSettings

    private fun addClickUrlToVast(jsonData: JSONObject?): JSONObject? {
        if (jsonData == null) return null
        try {
            //check url is for gam native video
            if (jsonData.has("video") && jsonData.has("tracking_urls_and_actions") &&
                jsonData.getJSONObject("tracking_urls_and_actions").has("click_actions")
            ) {
                val clickActions = jsonData
                    .getJSONObject("tracking_urls_and_actions")
                    .getJSONArray("click_actions")

                //if the click_action array has any value we add the vast xml click url
                if (clickActions.length() < 1) return jsonData

                var clickUrl: String? = null

                var currentClickActionItem = JSONObject()
                var selectedClickActionItem = JSONObject()
                // Each item with a url becomes the selection, and the loop stops at the first one
                // whose type (0 when absent) equals the preferred type. Example: with preferred
                // type 2 and items {type 1, url a}, {type 2, url b}, {type 3, url c}, b is chosen.
                // With preferred type 5, c is chosen, as the last item with a url.
                for (i in 0 until clickActions.length()) {
                   currentClickActionItem = clickActions.getJSONObject(i)
                    if (!currentClickActionItem.has("url")) continue
                    selectedClickActionItem = currentClickActionItem
                    val type = currentClickActionItem.optInt("type", 0)
                    if (type == nativeConfig.getPreferredClickType()) {
                        clickUrl = currentClickActionItem.optString("url")
                        break
                    } else {
                        clickUrl = currentClickActionItem.optString("url")
                    }
                }
                // If no item had a url, or the chosen url is empty, the JSON is returned
                // untouched.
                if (clickUrl.isNullOrEmpty()) return jsonData
                // From here the click actions are cut down to the selected item, even when the
                // VAST XML below is missing or already has a ClickThrough.
                jsonData
                    .getJSONObject("tracking_urls_and_actions")
                    .put("click_actions", JSONArray().put(selectedClickActionItem))

                jsonData.getJSONObject("video").let { video ->

                    if (video.has("vast_xml")) {
                        val xml = video.getString("vast_xml")

                        // An existing ClickThrough is kept as it is.
                        if (xml.contains(
                                "<ClickThrough",
                            )
                        ) {
                            return jsonData
                        }

                        //in case there is a <VideoClicks> tag inside the xml
                        if (xml.contains("<VideoClicks>") == true) {
                            // The split with limit 2 cuts only at the first closing tag, so the
                            // new ClickThrough goes at the end of the first VideoClicks block. An
                            // opening tag with no closing tag leaves the XML unchanged.
                            val xmlParts =
                                xml.split("</VideoClicks>", limit = 2).toTypedArray()
                            if (xmlParts.size < 2) return jsonData
                            val newXml = StringBuilder(xmlParts[0])
                                .append("<ClickThrough>")
                                .append("<![CDATA[")
                                .append(clickUrl)
                                .append("]]>")
                                .append("</ClickThrough>")
                                .append("</VideoClicks>")
                                .append(xmlParts[1])
                            jsonData.getJSONObject("video").put(
                                "vast_xml",
                                newXml.toString()
                            )
                        } else {
                            //if we didn't find the <VideoClicks> we add it before the </Linear> tag
                            val xmlParts = xml.split("</Linear>", limit = 2).toTypedArray()
                            // A whole VideoClicks block is inserted before the first </Linear>,
                            // and without that tag the XML is left unchanged.
                            if (xmlParts.size < 2) return jsonData
                            val newXml = StringBuilder(xmlParts[0])
                                .append("<VideoClicks>")
                                .append("<ClickThrough>")
                                .append("<![CDATA[")
                                .append(clickUrl)
                                .append("]]>")
                                .append("</ClickThrough>")
                                .append("</VideoClicks>")
                                .append("</Linear>")
                                .append(xmlParts[1])
                            jsonData.getJSONObject("video").put("vast_xml", newXml.toString())
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // The object is returned with whatever changes were made before the error.
            AdLogger.logException(e)
        }
        return jsonData
    }

    private fun replaceUnsafeClickUrls(content: JSONObject?): JSONObject? {
        content ?: return null
        try {
            //get click url pattern
            val matcher = AdSdkRegistry.getInstance().getClickUrlPattern()

            // With no pattern configured, all urls are left as they are.
            if (matcher != null) {
                //get and match click actions
                val nativeMatcher = bl.n(matcher)

                val trackingActions = content.optJSONObject("tracking_urls_and_actions")
                trackingActions?.let { trackingUrlsAndActions ->
                    val clickActions = trackingUrlsAndActions.optJSONArray("click_actions")
                    clickActions?.let { actions ->

                        for (i in 0 until actions.length()) {
                            // getJSONObject throws if an entry is not an object. The catch below
                            // then returns content with the earlier entries already rewritten.
                            val clickAction = actions.getJSONObject(i)
                            val url = clickAction.optString("url")
                            if (!nativeMatcher.k(url)) {
                                // click url does not match the pattern
                                val newUrl = StoreUrlBuilder.buildUrl(
                                    clickAction.optString("app_package_id")
                                )
                                // The action is changed in place, so the returned content carries
                                // the new url.
                                clickAction.put("url", newUrl)
                            }
                        }
                    }
                }
            }
            return content
        } catch (e: Exception) {
            AdLogger.logException(e)
        }
        return content
    }

    override fun enrich(enricherData: EnricherData, dataEnricherCallback: DataEnricherCallback) {
        // The lambda's result is what replaceUnsafeClickUrls returns, and addClickUrlToVast's
        // return value is dropped. Its changes reach that result only when getContent returns the
        // same object on both calls.
        val bundle = enricherData.let { dc ->
            DataEnricherType.CONTENT to {
                addClickUrlToVast(dc.getContent())
                replaceUnsafeClickUrls(dc.getContent())
            }
        }
        startEnrichment(enricherData, dataEnricherCallback, bundle)
    }
}
