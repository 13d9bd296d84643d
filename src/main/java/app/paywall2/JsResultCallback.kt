/*
 * Receives the result string of a WebView JavaScript evaluation and logs it as an error unless it
 * equals "null"; caseIndex 0 labels the log as the font-size injection, and any other index labels
 * it as the MessageInterface injection.
 */
package app.paywall2

import android.webkit.ValueCallback

class JsResultCallback(private val caseIndex: Int) : ValueCallback<String?> {
    override fun onReceiveValue(p0: String?) {
        when (caseIndex) {
            0 -> {
                // webview script injection results are available as string "null"
                if (p0 != "null") {
                    timber.log.Timber.e("FontSize javascript injection result was: $p0")
                }
            }

            else -> {
                // Same "null" filter as case 0; only the log label differs.
                if (p0 != "null") {
                    timber.log.Timber.e("MessageInterface javascript injection result was: $p0")
                }
            }
        }
    }
}
