package p.haeg.adnetwork

import android.view.View
import android.webkit.WebView
import p.haeg.adapter.WebViewFinder

/** Looks up views an ad renders in. */
object ViewWrapper {
    /** The first WebView in [view]'s tree (the view itself included), depth first; null when there is none. */
    @JvmStatic
    fun findWebView(view: View?): WebView? = WebViewFinder.find(view)

    /** Whether [text] is null, empty or only white space. */
    @JvmStatic
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()

    /** The major Chrome version a web view's [userAgent] names ("Chrome/85.0..." gives 85); 0 when it names none. */
    @JvmStatic
    fun parseChromeMajor(userAgent: String?): Int =
        userAgent?.let { Regex("Chrome/(\\d+)").find(it)?.groupValues?.get(1)?.toIntOrNull() } ?: 0
}
