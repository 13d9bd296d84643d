package app.trace

import android.util.Log
import com.prirador.shared.domain.model.article.ArticleElement

abstract class AdsUtils {
    companion object {
        @JvmStatic
        inline fun isPaywalled(article: ArticleElement): Boolean {
            // A missing data map, a missing key or a non-Boolean value all count as not paywalled.
            return article.data?.get("isPaywalled") as? Boolean ?: false
        }

        @JvmStatic
        fun logDebug(tag: String, format: String, arg: Any?) {
            if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
                // Formatting happens only once logging is enabled, so disabled debug logs cost no
                // string building.
                Log.d("TRuntime.$tag", String.format(format, arg))
            }
        }

        @JvmStatic
        fun logError(tag: String, message: String, throwable: Exception) {
            if (Log.isLoggable("TRuntime.$tag", Log.ERROR)) {
                Log.e("TRuntime.$tag", message, throwable)
            }
        }
    }
    // Members the program never calls (ad-SDK, billing-future, serialization and ktor helpers R8 merged in) were library
    // code; the real libraries serve them.
}
