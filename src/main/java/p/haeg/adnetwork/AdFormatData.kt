package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdFormat

/** The format an ad unit presents its ad in. */
data class AdFormatData(val adFormat: AdFormat)
