package p.haeg.adnetwork

/** What an adapter tells the ad's template ([AdCallback]) to once it has read the ad (InMobi's banner adapter). */
interface AdCallbackHandler {
    fun setCallback(callback: AdCallback)
}
