/*
 * Turns ad content into text according to an encoding tag, and holds a fixed list of three ad
 * activity class names that it hands out unchanged.
 */
package p.haeg.adnetwork

import android.util.Base64
import java.nio.charset.StandardCharsets

object AdContentDecoder {
    private val activityClassNames = listOf(
        "com.chartboost.sdk.view.CBImpressionActivity",
        "com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity",
        "com.chartboost.sdk.view.FullscreenAdActivity"
    )

    /**
     * Returns UTF-8 text decoded from Base64 for "base64", and the content unchanged for an empty
     * tag. A null tag or any other tag gives null.
     */
    fun decodeContent(codeType: String?, content: String): String? {
        return when (codeType) {
            "base64" -> decodeBase64(content)
            "" -> content
            else -> null
        }
    }

    fun getActivityClassNames(): List<String> {
        return activityClassNames
    }

    private fun decodeBase64(data: String): String {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, and nothing here
        // catches it.
        val decodedBytes = Base64.decode(data, Base64.DEFAULT)
        return String(decodedBytes, StandardCharsets.UTF_8)
    }
}
