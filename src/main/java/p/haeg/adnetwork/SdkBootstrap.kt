/*
 * Calls three mute routines, in a fixed order, only when PlayerSupport reports it is available.
 */
package p.haeg.adnetwork

object SdkBootstrap {

    internal fun initSdk() {
        if (PlayerSupport.isAvailable()) {
            MobileAdsMuter.muteAppVolume()
            AppLovinMuteController.muteAppLovin()
            MuteController.mute()
        }
    }

}
