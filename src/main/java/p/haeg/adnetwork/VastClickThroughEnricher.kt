/*
 * Adds a VAST ClickThrough, built from a native ad's link URL, to the VAST tag of the ad's video
 * asset. enrichData hands the base class a single action for CONTENT markup, which runs
 * injectClickThrough on the extractor's JSON. The JSON is changed in place and the same object is
 * returned. A null input is the only case that returns null.
 */
package p.haeg.adnetwork

import android.text.TextUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONException
import org.json.JSONObject

class VastClickThroughEnricher(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default) : BaseEnricher(coroutineDispatcher), DataEnricher {

    override fun enrichData(params: ExtractorParams, callback: DataEnricherCallback) {
        val actions = arrayOf(
            AdMarkupType.CONTENT to {
                injectClickThrough(params.jsonData)
            }
        )
        enrichData(params, callback, actions)
    }

    fun injectClickThrough(jsonData: JSONObject?): JSONObject? {
        jsonData ?: return null

        try {
            // The walk reads ah_meta_data.native.link.url and ah_meta_data.native.assets. Any
            // missing piece, or an empty url, leaves the JSON untouched.
            val metaData = jsonData.optJSONObject("ah_meta_data")
            if (metaData != null) {
                val nativeData = metaData.optJSONObject("native")
                if (nativeData != null) {
                    val link = nativeData.optJSONObject("link")
                    if (link?.has("url") == true) {
                        val url = link.getString("url")

                        if (!TextUtils.isEmpty(url)) {
                            val assets = nativeData.optJSONArray("assets")

                            assets?.let {
                                var videoObject: JSONObject? = null

                                // Only the first asset that has a video key is used. An array
                                // element that is not an object makes getJSONObject throw, and the
                                // catch below handles it.
                                for (i in 0 until assets.length()) {
                                    val asset = assets.getJSONObject(i)
                                    if (asset.has("video")) {
                                        videoObject = asset.getJSONObject("video")
                                        break
                                    }
                                }

                                if (videoObject != null) {
                                    if (videoObject.has("vasttag")) {
                                        val vastTag = videoObject.getString("vasttag")
                                        // An existing ClickThrough anywhere in the tag is never
                                        // replaced or duplicated.
                                        if (vastTag.contains("<ClickThrough")) {
                                            return jsonData
                                        }
                                        val clickThroughTag = "<ClickThrough><![CDATA[$url]]></ClickThrough>"
                                        val vastTagBuilder = StringBuilder()

                                        // The insertion point uses the first match only. It goes
                                        // inside an existing VideoClicks before its closing tag;
                                        // if there is none, a new VideoClicks block goes before
                                        // the first MediaFiles; if there is no MediaFiles, the
                                        // block goes before the closing Linear.
                                        if (vastTag.contains("</VideoClicks>")) {
                                            val split = vastTag.split("</VideoClicks>", limit = 2)
                                            if (split.size < 2) {
                                                return jsonData
                                            }
                                            vastTagBuilder.append(split[0])
                                            vastTagBuilder.append(clickThroughTag)
                                            vastTagBuilder.append("</VideoClicks>")
                                            vastTagBuilder.append(split[1])
                                        } else {
                                            // Example with url U: "<Linear><MediaFiles/></Linear>"
                                            // becomes
                                            // "<Linear><VideoClicks><ClickThrough><![CDATA[U]]></ClickThrough></VideoClicks><MediaFiles/></Linear>".
                                            val newVideoClick = "<VideoClicks>$clickThroughTag</VideoClicks>"
                                            if (vastTag.contains("<MediaFiles")) {
                                                val split = vastTag.split("<MediaFiles", limit = 2)
                                                if (split.size < 2) {
                                                    return jsonData
                                                }
                                                vastTagBuilder.append(split[0])
                                                vastTagBuilder.append(newVideoClick)
                                                vastTagBuilder.append("<MediaFiles")
                                                vastTagBuilder.append(split[1])
                                            } else {
                                                // A tag without </Linear> splits into a single part
                                                // and is returned unchanged.
                                                val split = vastTag.split("</Linear>", limit = 2)
                                                if (split.size < 2) {
                                                    return jsonData
                                                }
                                                vastTagBuilder.append(split[0])
                                                vastTagBuilder.append(newVideoClick)
                                                vastTagBuilder.append("</Linear>")
                                                vastTagBuilder.append(split[1])
                                            }
                                        }
                                        // This is the only write, and every earlier exit leaves
                                        // the tag as it was.
                                        videoObject.put("vasttag", vastTagBuilder.toString())
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } catch (e: JSONException) {
            // A JSONException from getString or getJSONObject ends the walk. Because the put comes
            // last, the tag is either fully rewritten or left untouched.
            e.printStackTrace()
        }
        return jsonData
    }

}
