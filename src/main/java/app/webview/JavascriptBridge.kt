package app.webview

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.DialogFragment

/**
 * The object a page shown in [WebViewDialog] calls as `PianoAndroid`: the dialog hands it itself,
 * its web view and the page's URL; the page's close (or a cancel of the dialog) closes the dialog.
 */
open class JavascriptBridge {
    var dialog: DialogFragment? = null
    var webView: WebView? = null
    var url: String? = null

    /**
     * The page calls this on the web view's JavaScript thread, so the dialog is closed on the main
     * thread; a dialog already gone is left alone.
     */
    @JavascriptInterface
    open fun close(eventData: String?) {
        val shown = dialog ?: return
        Handler(Looper.getMainLooper()).post {
            if (shown.isAdded) {
                shown.dismissAllowingStateLoss()
            }
        }
    }
}
