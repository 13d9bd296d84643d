package p.haeg.adnetwork

/** The activities Unity Ads shows its full-screen ads in (the features watch for them to tell the ad's display). */
object ClientInfoProvider {
    fun provide(): List<String> = listOf(
        "com.unity3d.services.ads.adunit.AdUnitActivity",
        "com.unity3d.services.ads.adunit.AdUnitTransparentActivity",
        "com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity",
        "com.unity3d.services.ads.adunit.AdUnitSoftwareActivity",
        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
    )
}
