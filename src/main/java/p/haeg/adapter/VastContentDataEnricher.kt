/*
 * Enriches an ad's data placeholder under the CONTENT type: it first rewrites the VAST content
 * entry of the ad data, then converts that ad data to a content map.
 */
package p.haeg.adapter

import kotlinx.coroutines.CoroutineDispatcher
import org.json.JSONObject

internal class VastContentDataEnricher(
    coroutineDispatcher: CoroutineDispatcher = el.a1_2.a()
) : BaseDataEnricher(coroutineDispatcher), AdExtras {
    // Takes the CDATA section out of a wrapped VAST ad and stores it back under the same key
    fun enrichVastContent(input: JSONObject?): JSONObject? {
        if (input != null) {
            val key = "ge_vast_content"
            val source = input.optString(key, "")

            if (bl.q.G1(source, "</tns:Ad>")) {
                val start = bl.q.S1(source, "<![CDATA[", 0, 6)
                if (start >= 0) {
                    val end = bl.q.S1(source, "]]>", 0, 6)

                    // The marker's length is added to start, so the extracted text begins after
                    // the opening CDATA marker; the text is encoded before being stored.
                    val cdata = source.extractSubstring(start + "<![CDATA[".length, end)
                    // In org.json, put returns the same object, so the caller's JSON is changed in
                    // place.
                    return input.put(key, TextEncoder.encode(cdata))
                }
            }
        }
        return input
    }

    override fun enrichData(placeholder: AdDataPlaceholder, dataEnricherCallback: DataEnricherCallback) =
        enrichData(placeholder, dataEnricherCallback, DataEnricherType.CONTENT to {
            // The return value is not used. The map comes from a fresh getAdData() call, so the
            // rewrite appears only if that call returns the object that was modified.
            enrichVastContent(placeholder.getAdData())
            placeholder.getAdData().toContentDataMap()
        })
}
