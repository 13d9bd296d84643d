/*
 * Opens a web page inside a dialog with JavaScript enabled and exposes a bridge object to the
 * page's scripts.
 */
package app.webview

import android.content.DialogInterface
import android.os.Bundle
import android.webkit.WebView
import dialog.WebViewDialogFragment

class WebViewDialog : WebViewDialogFragment {
    constructor()

    /**
     * Stores url first, then adds trackingId to the same bundle, so both end up in arguments.
     */
    constructor(url: String, trackingId: String) {
        arguments = Bundle().apply {
            putString("url", url)
        }

        (arguments ?: Bundle()).apply {
            putString("trackingId", trackingId)
            arguments = this
        }
    }

    /**
     * Read once from arguments; a missing url key throws on first access.
     */
    private val url: String by lazy {
        (arguments ?: requireNotNull(arguments))
            .getString("url")!!
    }

    override fun initWebView(webView: WebView, bridge: JavascriptBridge?) {
        val pageUrl = url
        webView.settings.javaScriptEnabled = true
        (bridge ?: JavascriptBridge()).let {
            it.dialog = this@WebViewDialog
            it.webView = webView
            it.url = pageUrl
            webView.addJavascriptInterface(it, "PianoAndroid")
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Closes config, when it is set, as the dialog is cancelled.
        config?.close(null)
    }
}
