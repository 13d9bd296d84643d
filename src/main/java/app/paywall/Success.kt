/*
 * Wraps a ready WebView as the ConsentGrantsData case that WebViewPaywall displays.
 */
package app.paywall

import android.webkit.WebView

data class Success(
    val webView: WebView,
) : ConsentGrantsData()
