package p.haeg.adnetwork

/** The parameters of an analysed ad the features report with (the player feature adds the ad's video). */
class AdParams {
    var videoUrl: String? = null
}
