package p.haeg.adnetwork

import java.lang.ref.WeakReference

interface AdViewHolder2<T> {
    /**
     * Null unless an implementation overrides it.
     */
    val adView: BidInfo?
        get() = null

    val data: Any?

    fun setAdView(adView: WeakReference<T>)

    fun destroy()
}
