/*
 * Interstitial mediation adapter over Any, with all behaviour inherited.
 */
package p.haeg.adnetwork

class InterstitialMediationAdapter(mediationParams: MediationParams) : AbstractMediationAdapter<Any>(mediationParams) {

}
