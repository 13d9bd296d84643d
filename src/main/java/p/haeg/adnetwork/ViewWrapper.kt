package p.haeg.adnetwork

import android.view.View
import android.webkit.WebView
import p.haeg.adapter.WebViewFinder

/** Looks up views an ad renders in. */
object ViewWrapper {
    /** The first WebView in [view]'s tree (the view itself included), depth first; null when there is none. */
    @JvmStatic
    fun findWebView(view: View?): WebView? = WebViewFinder.find(view)
}
