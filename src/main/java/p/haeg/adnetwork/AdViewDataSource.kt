/*
 * Contract for an ad view source: takes the view weakly, exposes data, tears down.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

interface AdViewDataSource<T> {
    val adView: BidInfo?
        get() = null

    val data: Any?

    fun setAdView(adView: WeakReference<T>)

    fun destroy()
}
