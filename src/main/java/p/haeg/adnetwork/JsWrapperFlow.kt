package p.haeg.adnetwork

import android.webkit.WebView

/** Hears the outcome of an ad's web-view lookup: the web view it renders in, or null when none was found. */
fun interface JsWrapperFlow {
    fun attachWebView(webView: WebView?)
}
