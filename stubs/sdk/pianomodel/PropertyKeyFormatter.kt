// Stand-in for the Piano Analytics SDK's property-name rule (the SDK is not served by the registry).
package pianomodel

import java.util.Locale

/** Property names are sent in lower case. */
object PropertyKeyFormatter {
    fun format(key: String): String = key.lowercase(Locale.ROOT)
}
