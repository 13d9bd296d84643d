package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType

/**
 * The parameters of an analysed ad the features and lookups work with: the player feature adds the ad's video, the
 * web-view lookup reads the ad's data type and whether a missing web view is expected.
 */
class AdParams {
    var videoUrl: String? = null
    var adDataType: AdDataType = AdDataType.UNKNOWN
    var ignoreMissingWebView: Boolean = false
}
