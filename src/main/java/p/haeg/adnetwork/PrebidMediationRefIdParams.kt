/*
 * Holds one AdObjectType each for web view, Android dialog and ExoPlayer, all UNCACHEABLE by
 * default.
 */
package p.haeg.adnetwork

internal data class PrebidMediationRefIdParams(
    val webView: AdObjectType = AdObjectType.UNCACHEABLE,
    val androidDialog: AdObjectType = AdObjectType.UNCACHEABLE,
    val exoPlayer: AdObjectType = AdObjectType.UNCACHEABLE,
)
