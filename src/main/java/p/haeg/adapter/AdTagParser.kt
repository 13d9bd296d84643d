/*
 * Pulls advertiser metadata out of an ad tag's script text by reading single-quoted var
 * assignments. It returns an AdFilterData, or null when the session config turns parsing off or
 * the tag does not contain AH_SDK_ADV_ID.
 */
package p.haeg.adapter

internal object AdTagParser {
    fun parseAdTag(adTag: String?): AdFilterData? {
        if(!AdMobSession.getConfig().isAdTagParsingEnabled())
            return null

        // The substring check only gates parsing; the advertiser id is still null if it is not
        // written as a quoted var assignment.
        if(adTag != null && adTag.contains("AH_SDK_ADV_ID")) {
            // Group 1 is the name and group 2 the text between single quotes, e.g. var
            // AH_SDK_WIDTH = '320' gives (AH_SDK_WIDTH, 320); double-quoted values do not match.
            val regex = "var\\s+([A-Za-z0-9_]+)\\s*=\\s*'([^']*)'".toRegex()
            val variableValues = HashMap<String, String>()

            regex.findAll(adTag).forEach { matcher ->
                val (variableName, value) = matcher.destructured

                // Only AH_SDK_-prefixed names are kept, and a repeated name keeps its last value.
                if(variableName.startsWith( "AH_SDK_"))
                    variableValues[variableName] = value
            }
            // A non-numeric size such as '320px' becomes null instead of throwing.
            val width = variableValues["AH_SDK_WIDTH"]?.toIntOrNull()
            val height = variableValues["AH_SDK_HEIGHT"]?.toIntOrNull()
            return AdFilterData(
                variableValues["AH_SDK_ADV_ID"],
                variableValues["AH_SDK_ADUNIT"],
                width,
                height,
                variableValues["AH_SDK_LI"],
                variableValues["AH_SDK_ORDER"],
                variableValues["AH_SDK_CRID"],
                variableValues["AH_SDK_cust_imp"],
                variableValues["AH_SDK_cust1"],
                variableValues["AH_SDK_cust2"],
                variableValues["AH_SDK_cust3"]
            )
        }
        return null
    }
}
