/*
 * Pulls ad-filter fields out of ad tag markup. It scans for JavaScript-style var NAME = 'value'
 * assignments and keeps only names starting with AH_SDK_.
 */
package p.haeg.adnetwork

internal object AdTagParser {

    fun parseAdTag(tag: String?): AdFilterData? {

        // Returns null when remote config disables parsing, when the tag is null, or when the tag
        // lacks the AH_SDK_ADV_ID marker.
        if (!RemoteConfig.getConfig().isAdTagParsingEnabled()) return null

        tag ?: return null
        // This is a plain substring test, so a tag that mentions the marker without an assignment
        // still yields a result with null advIdHashed.
        if (!tag.contains("AH_SDK_ADV_ID")) {
            return null
        }
        val valuesMap = mutableMapOf<String, String>()
        val regex =
            """var\s+([A-Za-z0-9_]+)\s*=\s*'([^']*)'""".toRegex()
        val matches = regex.findAll(tag)
        matches.forEach {
            val (key, value) = it.destructured
            if (key.startsWith("AH_SDK_")) {
                // When a key repeats, the later match overwrites the earlier one.
                valuesMap[key] = value
            }
        }
        // Absent keys give null fields, and non-decimal sizes give null, e.g. '320' gives 320 but
        // '320px' gives null.
        return AdFilterData(
            advIdHashed = valuesMap["AH_SDK_ADV_ID"],
            adUnitIdHashed = valuesMap["AH_SDK_ADUNIT"],
            width = valuesMap["AH_SDK_WIDTH"]?.toIntOrNull(radix = 10),
            height = valuesMap["AH_SDK_HEIGHT"]?.toIntOrNull(radix = 10),
            lineItemId = valuesMap["AH_SDK_LI"],
            creativeId = valuesMap["AH_SDK_CRID"],
            partnerId = valuesMap["AH_SDK_ORDER"],
            formatType = valuesMap["AH_SDK_cust_imp"],
            cust1 = valuesMap["AH_SDK_cust1"],
            cust2 = valuesMap["AH_SDK_cust2"],
            cust3 = valuesMap["AH_SDK_cust3"]
        )
    }
}
