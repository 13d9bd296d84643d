package p.haeg.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/** Finds the web view an ad renders in: the first WebView, depth first, in a view tree or a screen. */
object WebViewFinder {

    @JvmStatic
    fun find(root: View?): WebView? {
        if (root is WebView) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                find(root.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    @JvmStatic
    fun find(activity: Activity): WebView? = find(activity.window?.decorView)

    private val URL = Regex("https?://[^\\s\"'<>]+")

    /** The http(s) URLs in a creative's markup, in order, each once. */
    @JvmStatic
    fun findUrls(html: String?): List<String> = html?.let { URL.findAll(it).map { m -> m.value }.distinct().toList() } ?: emptyList()
}
