package p.haeg.adapter

import java.lang.ref.Reference

/** Mediators may hand an ad behind a reference; the adapters look inside the ad itself. */
object AdObjectUnwrapper {
    object Utils {
        fun unwrap(ad: Any?): Any? = if (ad is Reference<*>) ad.get() else ad
    }
}
