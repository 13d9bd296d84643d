package p.haeg.adnetwork

import android.webkit.WebView

/**
 * Collects what an ad's web views loaded: the URL of each web view within [depth] levels of the ad (the config's
 * "res" depth), each once, handed to the callback in one set (empty when none was found or none has loaded a URL).
 */
object AdResourceCollector {
    fun interface Callback {
        fun onCollected(urls: Set<String>)
    }

    @JvmStatic
    fun collect(ad: Any?, depth: Int?, callback: Callback) {
        val urls = LinkedHashSet<String>()
        ObjectFactory.findAll(null, WebView::class.java, ad, depth) { webView -> webView.url?.let { urls.add(it) } }
        callback.onCollected(urls)
    }
}
