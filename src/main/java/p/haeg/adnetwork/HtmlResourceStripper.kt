/*
 * Deletes every HTMLResource element from the ge_vast_content string of a JSON object, writing the
 * result back into that same object.
 */
package p.haeg.adnetwork

import org.json.JSONObject

object HtmlResourceStripper {
    @JvmStatic
    fun filter(input: JSONObject?): JSONObject? = input.stripHtmlResources()

    /** Removes every HTMLResource element from the VAST content. */
    @JvmStatic
    fun JSONObject?.stripHtmlResources(): JSONObject? {
        if (this == null) return null
        val vast = optString("ge_vast_content", "")
        // Because the match is lazy and DOT_MATCHES_ALL is set, each element is removed on its
        // own, even across line breaks, and text between two elements is kept.
        val regex = "<HTMLResource>.*?</HTMLResource>".toRegex(RegexOption.DOT_MATCHES_ALL)
        val cleaned = regex.replace(vast) { match ->
            match.value.replace(match.value, "")
        }
        return put("ge_vast_content", cleaned)
    }
}
