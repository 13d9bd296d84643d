/*
 * Binds AbstractMediationAdapter to Any, passing mediation params straight through.
 */
package p.haeg.adnetwork

class MediationParamsAdapter2(mediationParams: MediationParams) :
    AbstractMediationAdapter<Any>(mediationParams)
