/*
 * Shows a WebView inside an AlertDialog and loads the app server URL into it once per fragment
 * creation. onCreate sets the flag. onCreateDialog inflates the WebView and hands it to the
 * subclass with config. onStart loads the URL only while the flag is set, so later restarts keep
 * the current page.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.prirador.live.R
import app.webview.JavascriptBridge

abstract class WebViewDialogFragment : AppCompatDialogFragment() {

    var webView: WebView? = null

    val urlProvider = lazy {
        // Resolved on first access, from onStart, when the fragment is attached and getString can
        // work.
        getString(R.string.app_server_url)
    }

    var firstStart = false
    var config: JavascriptBridge? = null


    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // True on every creation, including recreation from saved state, because a new WebView
        // is inflated each time and needs its page loaded.
        firstStart = true
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val layout = LayoutInflater.from(context).inflate(R.layout.fragment_show, null)
        // The layout root must itself be a WebView; otherwise the cast throws ClassCastException.
        val webView = layout as WebView
        this.webView = webView

        // config is whatever was assigned before the dialog was created, and it may be null.
        initWebView(webView, config)

        return AlertDialog.Builder(context)
            .setView(webView)
            .create()
    }

    final override fun onStart() {
        super.onStart()

        if (!firstStart)
            return

        firstStart = false

        webView?.loadUrl(urlProvider.value)
    }

    abstract fun initWebView(webView: WebView, config: JavascriptBridge?)
}
