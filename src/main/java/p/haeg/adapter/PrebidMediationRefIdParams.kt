/*
 * Holds the object types for web view, dialog and ExoPlayer lookups, each UNCACHEABLE unless set.
 */
package p.haeg.adapter

data class PrebidMediationRefIdParams(
    val webView: AdObjectType = AdObjectType.UNCACHEABLE,
    val androidDialog: AdObjectType = AdObjectType.UNCACHEABLE,
    val exoPlayer: AdObjectType = AdObjectType.UNCACHEABLE,
)
