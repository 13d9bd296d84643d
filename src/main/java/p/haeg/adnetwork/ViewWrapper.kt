package p.haeg.adnetwork

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** Looks up views an ad renders in. */
object ViewWrapper {
    /** The first WebView in [view]'s tree (the view itself included), depth first; null when there is none. */
    @JvmStatic
    fun findWebView(view: View?): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
